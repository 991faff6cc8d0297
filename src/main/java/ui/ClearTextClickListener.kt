package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Empties the text field (which clears the translation). */
class ClearTextClickListener(private val activity: SYCT_TranslateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.edtTranslate.setText("")
    }
}
