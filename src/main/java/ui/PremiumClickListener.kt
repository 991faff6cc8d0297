package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/**
 * R8-merged click handler of the translate screen; [type] 1: the premium row, which opens the
 * paywall screen once that screen is joined (it is not in the app yet, so the row does nothing).
 */
class PremiumClickListener(private val activity: SYCT_TranslateActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> {}
        }
    }
}
