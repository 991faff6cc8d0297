package y3

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_NewIntroScreen

/** App-own runnable; [type] 1: the reviews intro shows its continue button once the reviews have had a moment. */
class IntroStarter(private val type: Int, private val activity: SYCT_NewIntroScreen) : Runnable {
    override fun run() {
        when (type) { 1 -> activity.binding.btnContinue.visibility = View.VISIBLE }
    }
}
