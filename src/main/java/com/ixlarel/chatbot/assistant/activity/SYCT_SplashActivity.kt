package com.ixlarel.chatbot.assistant.activity

import android.content.Intent
import android.os.Bundle
import common.AppPreferences
import ui.BaseActivity

/**
 * The step after the welcome screen: holds the preferences other screens read, and forwards by the
 * "id" extra (a shortcut or deep link) to the screen the app has for it as each is joined.
 */
class SYCT_SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPrefs = AppPreferences(this)
        when (intent.getStringExtra("id")) {
            "translate" -> startActivity(Intent(this, SYCT_TranslateActivity::class.java))
        }
    }

    companion object {
        @JvmField
        var appPrefs: AppPreferences? = null
    }
}
