package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixlarel.chatbot.assistant.R;

import ads.InterstitialAdManager;
import ui.BaseActivity;

/** The privacy policy screen; its statics pace the app's interstitial ads. */
public class SYCT_PrivacyActivity extends BaseActivity {
    /** Seconds between two interstitials: the timer makes the next one due after 60 s. */
    private static final int AD_INTERVAL_SECONDS = 60;
    private static final Handler timerHandler = new Handler(Looper.getMainLooper());
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!showAds && ++count >= AD_INTERVAL_SECONDS) showAds = true;
            timerHandler.postDelayed(this, 1000L);
        }
    };

    /** An interstitial is due; the screen that shows it resets this and {@link #count}. */
    public static boolean showAds;
    /** Seconds counted since the last interstitial. */
    public static int count;
    public static InterstitialAdManager interstitialAdManager;

    /** Counts a second at a time and sets {@link #showAds} once {@link #count} reaches the interval. */
    public static void startAdTimer() {
        timerHandler.removeCallbacks(tick);
        timerHandler.postDelayed(tick, 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
