package listener

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 0: the back dialog's close icon stays on the screen. */
class TermsClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.backPressDialog.dismiss()
        }
    }
}
