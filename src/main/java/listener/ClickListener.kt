package listener

import android.app.Activity
import android.view.View

/** [type] 3: the show image screen's back icon closes it. */
class ClickListener(private val type: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 3 -> activity.finish() }
    }
}
