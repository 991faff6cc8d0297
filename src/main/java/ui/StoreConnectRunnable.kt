package ui

import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/** [type] 1: the welcome screen connects to the store. */
class StoreConnectRunnable(private val activity: SYCT_WelcomeActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> SYCT_WelcomeActivity.connectBilling(activity)
        }
    }
}
