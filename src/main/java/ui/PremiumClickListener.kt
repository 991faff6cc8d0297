package ui

import android.content.Intent
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_PaywallActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/**
 * R8-merged click handler of the translate screen; [type] 1: the premium row opens the paywall.
 */
class PremiumClickListener(private val activity: SYCT_TranslateActivity, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            1 -> activity.startActivity(Intent(activity, SYCT_PaywallActivity::class.java).putExtra("Source", "Translate"))
        }
    }
}
