/*
 * Drives the FAQ screen through its view binding: answers open and close independently per row,
 * each row's arrow turns with its answer, and the back icon closes the screen.
 */
package com.ixlarel.chatbot.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SYCT_FaqAndSupportActivityTest {
    @Test
    public void tappingRowsShowsAndHidesTheirAnswers() {
        SYCT_FaqAndSupportActivity activity = Robolectric.buildActivity(SYCT_FaqAndSupportActivity.class).setup().get();
        // Opening rows 1 and 6 together shows that expanding one row does not collapse another,
        // while untouched row 2 stays hidden.
        activity.binding.rlquestion1.performClick();
        activity.binding.rlquestion6.performClick();
        assertEquals(View.VISIBLE, activity.binding.txtdescription1.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.txtdescription6.getVisibility());
        assertEquals(180f, activity.binding.arrow1.getRotation(), 0f);
        assertEquals(View.GONE, activity.binding.txtdescription2.getVisibility());

        // A second click on the same row hides the answer again and turns the arrow back from 180
        // to 0 degrees.
        activity.binding.rlquestion1.performClick();
        assertEquals(View.GONE, activity.binding.txtdescription1.getVisibility());
        assertEquals(0f, activity.binding.arrow1.getRotation(), 0f);

        activity.binding.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
