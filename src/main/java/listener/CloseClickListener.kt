package listener

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 0: stop ends the answer in progress. */
class CloseClickListener(private val activity: SYCT_ArtGeneratorActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.chatAdapter.stop()
        }
    }
}
