package listener

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 0: "yes" in the back dialog ends the answer in progress and leaves. */
class BackClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                activity.backPressDialog.dismiss()
                activity.chatAdapter.stop()
                activity.showAdThenFinish()
            }
        }
    }
}
