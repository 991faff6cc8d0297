/*
 * Swaps the translate screen's source and target languages on a tap, stores the new pair in
 * preferences, shows both language names and translates the field's text again into the swapped
 * pair.
 */
package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity
import java.util.Locale

/** R8-merged click handler of the translate screen; [type] 1: swaps the source and target languages. */
class SwitchLanguageClickListener(private val activity: SYCT_TranslateActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> {
                // The old target is held before it is overwritten; for example, en to fr becomes
                // fr to en.
                val source = activity.targetLangCode
                activity.targetLangCode = activity.sourceLangCode
                activity.sourceLangCode = source
                activity.prefs.prefs.edit().putString("SourceTransLangCode", activity.sourceLangCode)
                    .putString("TransLangCode", activity.targetLangCode).apply()
                activity.binding.txtSourceLang.text = Locale(activity.sourceLangCode).displayName
                activity.binding.txtTransLang.text = Locale(activity.targetLangCode).displayName
                TextWatcherImpl.translate(activity)
            }
        }
    }
}
