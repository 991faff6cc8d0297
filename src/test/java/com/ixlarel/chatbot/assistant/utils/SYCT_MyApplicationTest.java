/*
 * Robolectric test of the application's start-up. It checks that the ad SDKs were initialised,
 * that the static app context is this application and that the preference manager exists. It also
 * checks that a stored systemTheme value picks AppCompat's default night mode: nightModeFor
 * presets a sentinel mode, stores the value, reruns onCreate and reads the mode back.
 */
package com.ixlarel.chatbot.assistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.MobileAds;
import com.facebook.ads.AudienceNetworkAds;
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SYCT_MyApplicationTest {
    private final SYCT_MyApplication app = (SYCT_MyApplication) RuntimeEnvironment.getApplication();

    private int nightModeFor(int systemTheme) {
        // AUTO_BATTERY is the sentinel: the night mode is process-wide, so presetting it clears
        // the previous call's result, and a value onCreate does not map leaves it in place, as 7
        // shows.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
        app.getSharedPreferences("app.ContactsPref", Context.MODE_PRIVATE).edit().putInt("systemTheme", systemTheme).commit();
        app.onCreate();
        return AppCompatDelegate.getDefaultNightMode();
    }

    @Test
    public void startsTheSdksAndTheSettingsStore() {
        assertTrue(MobileAds.isInitialized());
        assertTrue(AudienceNetworkAds.isInitialized());
        assertEquals(app, SYCT_MyApplication.getAppContext());
        assertTrue(SharedPrefManager.getInstance() != null);
    }

    @Test
    public void nightModeFollowsTheStoredTheme() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, nightModeFor(100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, nightModeFor(101));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, nightModeFor(102));
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, nightModeFor(7));
    }
}
