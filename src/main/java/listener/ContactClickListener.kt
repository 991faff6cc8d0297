package listener

import android.content.Intent
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_PaywallActivity

/** Chat screen, [type] 0: the upgrade hint opens the paywall for the chat. */
class ContactClickListener(private val activity: SYCT_ArtGeneratorActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.startActivity(Intent(activity, SYCT_PaywallActivity::class.java)
                .putExtra("Source", "ChatScreen"))
        }
    }
}
