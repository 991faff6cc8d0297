/*
 * Drives the interstitial native ad screen under Robolectric. One test opens it through
 * InterstitialAdManager and follows loading, the five-second close countdown, closing and the
 * reset of the global ad state. The other test forces a load failure and expects the screen to
 * finish at once. Callback events are recorded as one string so their order can be asserted.
 */
package com.ads.control.ads.interstitial.nativead;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.activity.SYCT_PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ads.InterstitialAdManager;
import helper.AdCallback;
import helper.NativeAdConfig;
import nativead.InterstitialNativeAdCallbacks;
import resume.AppResumeManager;
import state.AdsState;

@RunWith(RobolectricTestRunner.class)
public class InterstitialNativeAdActivityTest {
    /**
     * Each callback appends a word and a space, and onNextAction appends no space, so a full run
     * reads "loaded impression closed next".
     */
    private final StringBuilder events = new StringBuilder();
    private final AdCallback callback = new AdCallback() {
        @Override public void onAdLoaded() { events.append("loaded "); }
        @Override public void onAdFailedToLoad(String message) { events.append("failed "); }
        @Override public void onAdImpression() { events.append("impression "); }
        @Override public void onAdClosed() { events.append("closed "); }
        @Override public void onNextAction() { events.append("next"); }
    };

    /**
     * Advances the main looper's clock by ms, running the posted and delayed tasks due in that
     * time.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void managerOpensTheAdWhichClosesOnlyAfterFiveSeconds() {
        SYCT_PrivacyActivity opener = Robolectric.buildActivity(SYCT_PrivacyActivity.class).setup().get();
        new InterstitialAdManager().show(opener, callback);
        // The manager starts the ad screen by intent; the test builds the activity itself from the
        // captured intent.
        Intent intent = shadowOf(opener).getNextStartedActivity();
        ActivityController<InterstitialNativeAdActivity> controller = Robolectric.buildActivity(InterstitialNativeAdActivity.class, intent).setup();
        InterstitialNativeAdActivity ad = controller.get();
        assertTrue(AdsState.getInstance().isFullScreenShowing());
        assertTrue(AppResumeManager.getInstance().isResumeDisabled());

        // After 100 ms the ad has loaded: the shimmer placeholder is gone, and the countdown
        // starts at 5 with the close icon hidden.
        idle(100);
        assertEquals(View.GONE, ad.findViewById(R.id.shimmer_container_native).getVisibility());
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("loaded impression ", events.toString());
        assertEquals(View.GONE, ad.findViewById(R.id.iconInterstitialNativeClose).getVisibility());
        assertEquals("5", ((TextView) ad.findViewById(R.id.tvCountdownInterstitialNativeClose)).getText().toString());

        // At 4.3 s in total the countdown shows 1, and a click on the still hidden close icon must
        // not finish the screen.
        idle(4200);
        assertEquals("1", ((TextView) ad.findViewById(R.id.tvCountdownInterstitialNativeClose)).getText().toString());
        ad.findViewById(R.id.iconInterstitialNativeClose).performClick();
        assertFalse(ad.isFinishing());

        // At 5.1 s in total the five-second mark has passed: the icon shows and the countdown
        // hides, so the next click closes.
        idle(800);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iconInterstitialNativeClose).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.tvCountdownInterstitialNativeClose).getVisibility());
        ad.findViewById(R.id.iconInterstitialNativeClose).performClick();
        assertTrue(ad.isFinishing());
        assertEquals("loaded impression closed next", events.toString());
        // Closing also removes the callback from the shared registry.
        assertTrue(InterstitialNativeAdCallbacks.callbacks.isEmpty());
        // The full-screen and resume flags are checked only after pause and stop have run.
        controller.pause().stop();
        assertFalse(AdsState.getInstance().isFullScreenShowing());
        assertFalse(AppResumeManager.getInstance().isResumeDisabled());
    }

    @Test
    public void aFailedLoadClosesTheScreenAtOnce() {
        // Registering under the key that the intent names lets the screen find the callback
        // without the manager.
        InterstitialNativeAdCallbacks.callbacks.put("fail", callback);
        Intent intent = new Intent().putExtra("ARG_KEY", "fail")
                .putExtra("ARG_CONFIG", new NativeAdConfig(R.layout.layout_native_interstitial, "ca-app-pub-1/2", true));
        // A test switch of the ads library makes loads fail; the finally block turns it off so
        // later tests load normally.
        MobileAds.setFailLoads(true);
        try {
            InterstitialNativeAdActivity ad = Robolectric.buildActivity(InterstitialNativeAdActivity.class, intent).setup().get();
            idle(100);
            // Uses the event string as the failure message, so a wrong sequence shows up in the
            // report.
            assertTrue(events.toString(), ad.isFinishing());
            assertEquals("failed closed next", events.toString());
        } finally {
            MobileAds.setFailLoads(false);
        }
    }
}
