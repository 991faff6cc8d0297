package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Chat screen: when the list shrinks (the keyboard opens), the last item stays in view. */
class LayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val list = v as RecyclerView
        val count = list.adapter?.itemCount ?: 0
        if (bottom < oldBottom && count > 0) list.post { list.scrollToPosition(count - 1) }
    }
}
