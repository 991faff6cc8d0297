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
        val id = intent.getStringExtra("id")
        // A later run (a language chosen in the first-open flow) opens the chat; the first run the
        // intro, until the first-open flow is joined to lead there.
        val laterRun = getSharedPreferences("elrino_ad_pref", MODE_PRIVATE).contains("KEY_SELECTED_LANGUAGE")
        val next = when {
            id == "translate" -> SYCT_TranslateActivity::class.java
            id == "start_chat" || laterRun -> SYCT_ArtGeneratorActivity::class.java
            else -> SYCT_IntroActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }

    companion object {
        @JvmField
        var appPrefs: AppPreferences? = null
    }
}
