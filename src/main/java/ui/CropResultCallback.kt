/*
 * Receives the crop screen's result intent and passes its file name and origin extras on to the
 * OCR selection screen, whose answer returns to the translate screen under request code 1001.
 */
package ui

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import com.ixlarel.chatbot.assistant.activity.SYCT_OcrSelectActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** A cropped image goes to the OCR selection screen (request 1001); a cancelled crop does nothing. */
class CropResultCallback(private val activity: SYCT_TranslateActivity) : ActivityResultCallback<Intent?> {
    override fun onActivityResult(result: Intent?) {
        // A null intent means no crop was made, so nothing opens.
        if (result == null) return
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(activity, SYCT_OcrSelectActivity::class.java)
                .putExtra("Image_Uri", result.getStringExtra("File_name"))
                .putExtra("FromCome", result.getStringExtra("FromCome")),
            1001
        )
    }
}
