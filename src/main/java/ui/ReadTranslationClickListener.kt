package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** R8-merged click handler of the translate screen; [type] 1: reads the translation aloud in the target language. */
class ReadTranslationClickListener(private val activity: SYCT_TranslateActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> ReadQuestionClickListener.speak(
                activity, activity.binding.txtTranslated.text.toString(), activity.targetLangCode
            )
        }
    }
}
