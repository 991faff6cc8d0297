package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/** A tap anywhere on the welcome screen skips its intro and goes on, as the start button does. */
class SkipClickListener(private val activity: SYCT_WelcomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.clearApiAuth()
    }
}
