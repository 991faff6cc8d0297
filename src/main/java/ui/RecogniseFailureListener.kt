package ui

import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** No text could be read from the image: asks for another one. */
class RecogniseFailureListener(private val activity: SYCT_TranslateActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Toast.makeText(activity, R.string.select_another_image, Toast.LENGTH_SHORT).show()
    }
}
