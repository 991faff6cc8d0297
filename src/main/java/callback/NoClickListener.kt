package callback

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 1: "no" in the back dialog stays on the screen. */
class NoClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> activity.backPressDialog.dismiss()
        }
    }
}
