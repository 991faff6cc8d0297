package listener

import android.app.Activity
import android.view.View

/** [type] 3: the back icon of the show image screen (and, as [handler.ViewClickListener], the selected text screen) closes it. */
open class ClickListener(private val type: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) { 3 -> activity.finish() }
    }
}
