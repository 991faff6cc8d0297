package ui

import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/**
 * Ticks once a second from [seconds] down to zero; at zero it raises the welcome screen's
 * statusFlag and stops the shared scheduler that runs it.
 */
class CountdownTask(private val activity: SYCT_WelcomeActivity, private var seconds: Int) : Runnable {
    override fun run() {
        seconds--
        if (seconds <= 0) {
            SYCT_WelcomeActivity.statusFlag = true
            SYCT_WelcomeActivity.scheduler?.shutdown()
        }
    }
}
