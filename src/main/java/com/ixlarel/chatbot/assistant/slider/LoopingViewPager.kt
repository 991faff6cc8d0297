/*
 * ViewPager that pages around in a loop: setAdapter wraps the given adapter in a looping adapter,
 * while getAdapter still returns the caller's adapter. Positions are shifted by one between the
 * caller's indices and the wrapper's indices in both directions. Page-change listeners added by
 * callers are wrapped and recorded, so removal finds the same wrapper. handleLoopPageChange jumps
 * without animation from an end page to the matching inner page.
 */
package com.ixlarel.chatbot.assistant.slider

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LoopingViewPager constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    private var originalAdapter: PagerAdapter? = null
    private var loopingAdapter: PagerAdapter? = null
    private var dataSetObserver: DataSetObserver? = null
    /**
     * Maps each caller's listener to the wrapper given to the superclass; adding the same listener
     * twice keeps only the latest wrapper here.
     */
    private val listenerWrappers =
        HashMap<OnPageChangeListener, LoopingPageChangeListener>()

    init {
        // Added through super so it is not wrapped like callers' listeners.
        super.addOnPageChangeListener(LoopingScrollListener(this))
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        // The lambda reads originalAdapter when called, so the wrapper sees adapters set later.
        LoopingPageChangeListener(listener) { originalAdapter }.apply {
            listenerWrappers[listener] = this
            super.addOnPageChangeListener(this)
        }
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        listenerWrappers.remove(listener)?.let { super.removeOnPageChangeListener(it) }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // Detaches the observer from the previous adapter before anything is replaced.
        dataSetObserver?.let { originalAdapter?.unregisterDataSetObserver(it) }
        if (adapter == null) {
            originalAdapter = null
            super.setAdapter(null)
            return
        }
        loopingAdapter = when (adapter) {
            is FragmentStatePagerAdapter -> {
                // Reads the adapter's private mFragmentManager field by reflection;
                // getDeclaredField throws if the field does not exist.
                val fm = FragmentStatePagerAdapter::class.java
                    .getDeclaredField("mFragmentManager")
                    .apply { isAccessible = true }
                    .get(adapter) as FragmentManager
                LoopingFragmentStateAdapter(adapter, fm)
            }
            is FragmentPagerAdapter -> {
                val fm = FragmentPagerAdapter::class.java
                    .getDeclaredField("mFragmentManager")
                    .apply { isAccessible = true }
                    .get(adapter) as FragmentManager
                LoopingFragmentPagerAdapter(adapter, fm)
            }
            else -> LoopingPagerAdapter(adapter)
        }
        originalAdapter = adapter
        super.setAdapter(loopingAdapter)
        // Keeps the observer so the next setAdapter call can unregister it.
        adapter.registerDataSetObserver(LoopingDataSetObserver(loopingAdapter!!).also { dataSetObserver = it })
        // Raw page 1 is original page 0; the posted call sets it again after layout, but only when
        // there are two or more pages.
        super.setCurrentItem(1, false)
        post { scrollToFirstItem(adapter, this@LoopingViewPager) }
    }

    override fun getAdapter(): PagerAdapter? = originalAdapter

    // Maps the wrapped adapter's position (with one extra page at each end) back to the original position.
    override fun getCurrentItem(): Int {
        val count = originalAdapter?.count ?: 0
        val raw = superCurrentItem
        return when (raw) {
            // With 3 pages, raw 0 gives 2, raw 4 gives 0 and raw 2 gives 1.
            0 -> count - 1
            count + 1 -> 0
            else -> raw - 1
        }
    }

    val superCurrentItem: Int
        get() = super.getCurrentItem()

    override fun setCurrentItem(item: Int) {
        // With zero or one page, the item is passed through without the offset.
        super.setCurrentItem(if ((originalAdapter?.count ?: 0) > 1) item + 1 else item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val count = adapter?.count ?: 0
        if (item == 0 && currentItem == count - 1) {
            super.setCurrentItem(count + 2, smoothScroll)
        } else {
            super.setCurrentItem(if ((originalAdapter?.count ?: 0) > 1) item + 1 else item, smoothScroll)
        }
    }

    // Moves the underlying pager directly, without the position shift applied by the overrides.
    private fun superSetCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    companion object {
        @JvmStatic
        fun scrollToFirstItem(adapter: PagerAdapter, pager: LoopingViewPager) {
            // Uses the unshifted setter so raw page 1, the first real page, is selected.
            if (adapter.count > 1) pager.superSetCurrentItem(1, false)
        }

        @JvmStatic
        fun handleLoopPageChange(pager: LoopingViewPager, position: Int) {
            val count = pager.loopingAdapter?.count ?: 0
            // With one page or none there are no loop pages to jump from.
            if (count > 1) {
                when (position) {
                    // With a looping count of 5, raw page 0 jumps to 3 and raw page 4 jumps to 1,
                    // both without animation.
                    0 -> pager.superSetCurrentItem(count - 2, false)
                    count - 1 -> pager.superSetCurrentItem(1, false)
                }
            }
        }
    }
}
