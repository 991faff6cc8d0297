package callbacks

import com.ixlarel.chatbot.assistant.activity.SYCT_PaywallActivity

/** The paywall's dismiss handler: closing the paywall closes its screen. */
class DismissHandler(private val activity: SYCT_PaywallActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
