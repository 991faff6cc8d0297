/*
 * Passes a click to toggleFaqRow with row 6 when the type is 3; any other type ignores the click.
 */
package h9

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_FaqAndSupportActivity
import vc.toggleFaqRow

/** [type] 3: FAQ row 6. */
class RateClickListener(private val type: Int, private val activity: SYCT_FaqAndSupportActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 3 -> toggleFaqRow(activity, 6) }
    }
}
