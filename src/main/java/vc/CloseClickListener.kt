package vc

import android.app.Activity
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_FaqAndSupportActivity

/** [type] 2: FAQ row 3; 3: the reviews intro's continue leaves the intro flow. */
class CloseClickListener(private val activity: Activity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2 -> toggleFaqRow(activity as SYCT_FaqAndSupportActivity, 3)
            3 -> activity.finish()
        }
    }
}
