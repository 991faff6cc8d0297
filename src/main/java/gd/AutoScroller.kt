package gd

import android.os.Handler
import android.os.Looper
import com.ixlarel.chatbot.assistant.slider.LoopingViewPager

/** Turns [pager] on one page every [interval] ms while [isAutoScrolling]; the last page goes on to the first. */
class AutoScroller(private val pager: LoopingViewPager, @JvmField val interval: Long) {
    @JvmField
    var isAutoScrolling = false

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isAutoScrolling) return
            val count = pager.adapter?.count ?: 0
            if (count > 1) pager.setCurrentItem((pager.currentItem + 1) % count, true)
            handler.postDelayed(this, interval)
        }
    }

    companion object {
        /** The reviews' auto-scroll interval in ms. */
        const val INTERVAL = 3000L
    }
}
