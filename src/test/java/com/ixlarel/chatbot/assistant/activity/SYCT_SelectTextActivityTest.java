/*
 * Checks that the select-text screen shows the string passed under the "sel_text" extra and that
 * its back button closes it.
 */
package com.ixlarel.chatbot.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SYCT_SelectTextActivityTest {
    @Test
    public void showsTheGivenTextAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SYCT_SelectTextActivity.class).putExtra("sel_text", "Hello scan");
        // setup() drives create, start and resume, so the binding already holds the text when the
        // assertion reads it.
        SYCT_SelectTextActivity activity = Robolectric.buildActivity(SYCT_SelectTextActivity.class, intent).setup().get();
        assertEquals("Hello scan", activity.binding.selectText.getText().toString());
        // Clicking back must finish the activity, which isFinishing reports straight after the
        // click.
        activity.binding.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
