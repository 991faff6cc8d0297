package base

import android.app.Activity
import android.view.View

/** [type] 6: the what's new screen's back icon closes it. */
class ViewClickListener(private val type: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 6 -> activity.finish() }
    }
}
