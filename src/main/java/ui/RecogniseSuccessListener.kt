package ui

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Text read from an image fills the text field (which translates it). */
class RecogniseSuccessListener(private val activity: SYCT_TranslateActivity) : OnSuccessListener<Text> {
    override fun onSuccess(result: Text) {
        activity.binding.edtTranslate.setText(result.text)
    }
}
