package ui

import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/** [type] 1: the welcome screen goes on to the splash screen. */
class SplashStartRunnable(private val activity: SYCT_WelcomeActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> activity.goToSplash()
        }
    }
}
