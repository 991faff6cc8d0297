/*
 * Handles the document scanner's activity result: the first page image of a successful scan is
 * passed as a URI string to the OCR selection screen, marked as a camera scan, under request code
 * 1001.
 */
package ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.ixlarel.chatbot.assistant.activity.SYCT_OcrSelectActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** A finished document scan: its first page goes to the OCR selection screen (request 1001). */
class LauncherCallback(private val activity: SYCT_TranslateActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // Missing scan data or an empty page list ends here without a message; any pages after the
        // first are ignored.
        val page = GmsDocumentScanningResult.fromActivityResultIntent(result.data)?.pages?.firstOrNull() ?: return
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(activity, SYCT_OcrSelectActivity::class.java)
                .putExtra("Image_Uri", page.imageUri.toString())
                .putExtra("FromCome", "Scan_Camera"),
            1001
        )
    }
}
