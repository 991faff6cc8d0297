/*
 * Runs once at process start: initializes two ad SDKs, publishes itself as a static instance for
 * getAppContext, and applies the saved theme choice from shared preferences as the app-wide night
 * mode.
 */
package com.ixlarel.chatbot.assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import base.BaseApplication;

public class SYCT_MyApplication extends BaseApplication {
    public static SYCT_MyApplication instance;
    /**
     * Needs onCreate to have run, since instance stays null until then.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        instance = this;

        //System theme

        SharedPreferences sharedPref = getSharedPreferences("app.ContactsPref", MODE_PRIVATE);
        sharedPref.edit();

        // On Android 10 or later, a missing setting defaults to 102 (dark); older versions default
        // to 101 (light).
        int defaultSystemTheme = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 102 : 101;
        int systemTheme = Integer.valueOf(sharedPref.getInt("systemTheme", defaultSystemTheme));
        // For example, API 29 with nothing stored gives 102, so night mode is on. Any other stored
        // value leaves the mode unchanged.
        if (systemTheme == 100)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        else if (systemTheme == 101)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        else if (systemTheme == 102)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
    }



}
