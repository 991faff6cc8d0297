package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Scans text from a document into the text field. */
class ScanClickListener(private val activity: SYCT_TranslateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.recognizeText()
    }
}
