/*
 * Checks that the privacy screen shows the policy text and closes on back, and that the static ad
 * timer raises showAds once 60 seconds have passed since count and showAds were last reset.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixlarel.chatbot.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SYCT_PrivacyActivityTest {
    @Test
    public void showsThePolicyAndBackCloses() {
        SYCT_PrivacyActivity activity = Robolectric.buildActivity(SYCT_PrivacyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.privacy_policy_text), ((TextView) activity.findViewById(R.id.txt_policy)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timerMakesTheNextAdDueAfterTheIntervalCountedFromTheReset() {
        // Both statics are reset before the timer starts because static values persist between
        // tests in the same process.
        SYCT_PrivacyActivity.showAds = false;
        SYCT_PrivacyActivity.count = 0;
        SYCT_PrivacyActivity.startAdTimer();
        // At 59 seconds the flag is still down; the 60th second raises it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(SYCT_PrivacyActivity.showAds);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(SYCT_PrivacyActivity.showAds);
        // Showing the ad resets both; the next one is due a whole interval later.
        SYCT_PrivacyActivity.showAds = false;
        SYCT_PrivacyActivity.count = 0;
        // After the reset at 60 s, 30 more seconds are not enough; only at 120 s, a full interval
        // after the reset, does the flag rise again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(SYCT_PrivacyActivity.showAds);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(SYCT_PrivacyActivity.showAds);
    }
}
