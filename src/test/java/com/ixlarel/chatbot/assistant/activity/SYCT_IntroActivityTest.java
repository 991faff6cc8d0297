/*
 * Pages through the intro with the continue button and with back, checking the page index, the
 * permission request on the last page and the move on to the review screen.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SYCT_IntroActivityTest {
    @Test
    public void pagesForwardAndBackThenOnToReviews() {
        SYCT_IntroActivity activity = Robolectric.buildActivity(SYCT_IntroActivity.class).setup().get();
        activity.binding.btnContinue.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.currentPage);
        // On a later page, back steps to the previous page instead of closing.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, activity.currentPage);
        assertFalse(activity.isFinishing());

        // Two clicks from page 0 reach the last page, index 2.
        activity.binding.btnContinue.performClick();
        activity.binding.btnContinue.performClick();
        shadowOf(getMainLooper()).idle();
        // The last page asks for the notification permission.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Continue on the last page starts the review screen and finishes this one.
        activity.binding.btnContinue.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SYCT_NewIntroScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnFirstPageLeaves() {
        SYCT_IntroActivity activity = Robolectric.buildActivity(SYCT_IntroActivity.class).setup().get();
        // Page 0 has no earlier page, so back closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
