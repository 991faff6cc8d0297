/*
 * Drives the image viewer through showing, downloading and sharing one picture added to the test
 * media store and passed by path under "img_Url". Download is tried first with the permission
 * denied and then granted. Sharing must hand out a content URI rather than the file path.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.ixlarel.chatbot.assistant.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SYCT_ShowImageActivityTest {
    @Test
    public void showsTheImageThenDownloadsAndSharesIt() throws Exception {
        File image = TestMediaStore.install().add("Camera", 64, 48, 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SYCT_ShowImageActivity.class).putExtra("img_Url", image.getPath());
        SYCT_ShowImageActivity activity = Robolectric.buildActivity(SYCT_ShowImageActivity.class, intent).setup().get();
        // The drawable is set some time after setup. This loop polls up to 100 times, sleeping 20
        // ms and draining the main looper on each pass, so it waits roughly two seconds before the
        // check below fails.
        for (int i = 0; i < 100 && !(activity.binding.ivImagesave.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(activity.binding.ivImagesave.getDrawable() instanceof BitmapDrawable);

        activity.binding.llDownload.performClick();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Answering the request with code 100 as denied must show a toast and save nothing.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.binding.llDownload.performClick();
        assertEquals("Image saved to Pictures", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AI Chat Assistant");
        // Exactly one file shows that the denied attempt wrote nothing and the granted one wrote
        // once.
        assertEquals(1, saved.list().length);

        activity.binding.llShare.performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does, so the
        // stream URI is read from the inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith(".share_image.png"));
    }
}
