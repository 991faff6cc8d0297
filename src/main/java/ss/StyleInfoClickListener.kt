package ss

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ImageGenerateActivity

/** The style-info button: tells the selected style and the negative prompt every image is made without. */
class StyleInfoClickListener(private val activity: SYCT_ImageGenerateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(SYCT_ImageGenerateActivity.selectedStyleName)
            .setMessage(activity.getString(R.string.style_info_message, SYCT_ImageGenerateActivity.negativePrompt))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
