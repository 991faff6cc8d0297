package com.ixlarel.chatbot.assistant.SYCT_UT

import android.content.Context
import android.content.SharedPreferences

/**
 * The store of remote settings (ad switches, free slots, flow flags) that screens read. The
 * application sets it up when it starts; before that, instance is null.
 */
class SharedPrefManager private constructor(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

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
}
