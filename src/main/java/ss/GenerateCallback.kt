package ss

import android.content.Intent
import android.util.Base64
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_MD.SYAI_MD_RESP
import com.ixlarel.chatbot.assistant.activity.SYCT_ImageGenerateActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_ShowImageActivity
import com.lib.api.config.APXCB
import helper.ApiHelper
import utils.PurchaseVerifier
import java.io.File

/**
 * The answer to a text-to-image request: the progress dialog closes; the image is saved in the
 * app's files, added to the screen's responses and shown on the show image screen; an error toasts.
 */
class GenerateCallback(private val activity: SYCT_ImageGenerateActivity) : APXCB {
    override fun onSuccess(s: String?) {
        activity.progressDialog?.dismiss()
        val png: ByteArray
        val file = try {
            png = Base64.decode(ApiHelper.answerOf(s.orEmpty()).getString(PurchaseVerifier.KEY_IMAGE), Base64.DEFAULT)
            File(activity.filesDir, "generated_" + System.currentTimeMillis() + ".png").apply { writeBytes(png) }
        } catch (e: Exception) {
            return onFailure(e.message)
        }
        activity.responses = (activity.responses ?: ArrayList()).apply { add(SYAI_MD_RESP(file.path)) }
        activity.startActivity(Intent(activity, SYCT_ShowImageActivity::class.java).putExtra("img_Url", file.path))
    }

    override fun onFailure(s: String?) {
        activity.progressDialog?.dismiss()
        Toast.makeText(activity, activity.getString(R.string.purchasing_try_again_toast), Toast.LENGTH_SHORT).show()
    }

    override fun onUpdate(s: String?) {}
}
