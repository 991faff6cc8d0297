/*
 * Checks that a tap on the camera header opens the camera section and a second tap closes it, with
 * the gallery section hidden throughout.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SYCT_HowToUseActivityTest {
    @Test
    public void sectionExpandsAndCollapses() {
        SYCT_HowToUseActivity activity = Robolectric.buildActivity(SYCT_HowToUseActivity.class).setup().get();
        activity.binding.rlHtuCamera.performClick();
        // Advancing the main looper by a second lets delayed work posted by the click run before
        // the visibilities are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.binding.rlCamera.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.cameraView.getVisibility());
        assertEquals(View.GONE, activity.binding.rlGallery.getVisibility());

        activity.binding.rlHtuCamera.performClick();
        // On collapse the inner camera view hides at once, but its container goes only after the
        // looper moves on, so the order of these checks matters.
        assertEquals(View.GONE, activity.binding.cameraView.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.binding.rlCamera.getVisibility());
    }
}
