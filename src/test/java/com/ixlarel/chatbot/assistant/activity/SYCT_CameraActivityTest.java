/*
 * Tests SYCT_CameraActivity under Robolectric. The first test checks that flash icons are
 * highlighted one at a time, that capture and the right-hand button hide and show the title row,
 * and that back finishes the screen. The second checks that startup requests the camera permission
 * with code 100 and that a denial shows a toast.
 */
package com.ixlarel.chatbot.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.camera.core.ImageCapture;

import com.google.android.material.imageview.ShapeableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SYCT_CameraActivityTest {
    @Test
    public void flashModesTintOneIconAndTheTitleRowToggles() {
        ActivityController<SYCT_CameraActivity> controller = Robolectric.buildActivity(SYCT_CameraActivity.class).setup();
        SYCT_CameraActivity activity = controller.get();
        ShapeableImageView[] icons = {activity.binding.ivFlashAuto, activity.binding.ivFlashOn,
                activity.binding.ivFlashOff, activity.binding.ivFlashAlwaysOn};
        // After each click only the clicked icon carries a color filter, and all the others have
        // none.
        for (ShapeableImageView clicked : icons) {
            clicked.performClick();
            for (ShapeableImageView icon : icons) {
                if (icon == clicked) assertNotNull(icon.getColorFilter());
                else assertNull(icon.getColorFilter());
            }
        }
        // The loop ends on the always-on icon, and the test reads flashMode directly.
        assertEquals(ImageCapture.FLASH_MODE_ON, activity.flashMode); // always-on: flash on, with the torch
        // Capturing hides the title row, and the right-hand button brings it back.
        activity.binding.imageCaptureButton.performClick();
        assertEquals(View.GONE, activity.binding.rltitle.getVisibility());
        activity.binding.imageCaptureRight.performClick();
        assertEquals(View.VISIBLE, activity.binding.rltitle.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The controller is taken through the rest of the lifecycle, ending in destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void cameraPermissionIsAskedAndItsDenialToasted() {
        SYCT_CameraActivity activity = Robolectric.buildActivity(SYCT_CameraActivity.class).setup().get();
        // Setup alone triggers the request; the test checks only its code.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The test calls the result callback itself with a denial, as the system dialog would.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Not Granted", ShadowToast.getTextOfLatestToast());
    }
}
