package com.ixlarel.chatbot.assistant.SYCT_UT

import android.content.Context
import android.content.SharedPreferences

/**
 * The store of remote settings (ad switches, free slots, flow flags) that screens read. The
 * application sets it up when it starts; before that, instance is null.
 */
class SharedPrefManager private constructor(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    /** The same store under the name other screens read it by. */
    val preferences: SharedPreferences get() = prefs

    /** The remote switch that lets the app's ad slots load ads (on unless the remote settings turn it off). */
    fun isTestAd(): Boolean = prefs.getBoolean("isTestAd", true)

    companion object {
        @JvmStatic
        var instance: SharedPrefManager? = null
            private set

        @JvmStatic
        fun init(context: Context) {
            instance = SharedPrefManager(context.applicationContext)
        }
    }

    /** Whether rewarded ads are offered (remote switch, on unless turned off). */
    val isRewardShown: Boolean
        get() = prefs.getBoolean("isRewardShown", true)

    fun isAdsEnabled(): Boolean = prefs.getBoolean("isAdsEnabled", true)

    /** The two ad units (primary, secondary) of the native ad while a video is made, and of the download screen's. */
    fun isNativeLoadingPrimaryEnabled(): Boolean = prefs.getBoolean("native_loading_primary", true)

    fun isNativeLoadingSecondaryEnabled(): Boolean = prefs.getBoolean("native_loading_secondary", true)

    fun isNativeDownloadPrimaryEnabled(): Boolean = prefs.getBoolean("native_download_primary", true)

    fun isNativeDownloadSecondaryEnabled(): Boolean = prefs.getBoolean("native_download_secondary", true)
}
