package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/** The welcome screen's start button: goes on to the app. */
class StartClickListener(private val activity: SYCT_WelcomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.clearApiAuth()
    }
}
