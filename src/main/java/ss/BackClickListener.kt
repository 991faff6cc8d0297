package ss

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ImageGenerateActivity

/** The back arrow of the text-to-image screen: does what system back does there. */
class BackClickListener(private val activity: SYCT_ImageGenerateActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.onBackPressedDispatcher.onBackPressed()
}
