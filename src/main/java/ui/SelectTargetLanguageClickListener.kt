package ui

import android.content.Intent
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_LanguageSettingActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Opens the language setting screen for the target language (request 100). */
open class SelectTargetLanguageClickListener(
    private val activity: SYCT_TranslateActivity,
    private val mode: String = "translate",
    private val requestCode: Int = 100
) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(activity, SYCT_LanguageSettingActivity::class.java).putExtra("LangMode", mode), requestCode
        )
    }
}

/** Opens the language setting screen for the source language (request 101). */
class SelectSourceLanguageClickListener(activity: SYCT_TranslateActivity) :
    SelectTargetLanguageClickListener(activity, "source", 101)
