package ui

import android.app.Activity
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_LanguageSettingActivity

/** Done: saves the chosen language as the source or the translation language (by "LangMode") and returns. */
class LanguageDoneClickListener(private val activity: SYCT_LanguageSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val key = when (activity.intent.getStringExtra("LangMode")) {
            "source" -> "SourceTransLangCode"
            "translate" -> "TransLangCode"
            else -> null
        }
        if (key != null && activity.langCode != null) activity.prefs.prefs.edit().putString(key, activity.langCode).apply()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
