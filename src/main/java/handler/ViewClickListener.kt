package handler

import android.app.Activity
import android.view.View

/** [type] 3: the selected text screen's back icon closes it. */
class ViewClickListener(private val type: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 3 -> activity.finish() }
    }
}
