package com.ixlarel.chatbot.assistant.slider

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * The page of [count] real pages shown at looping position [position]: position 0 mirrors the last
 * real page, position count + 1 the first; a single page or none has no mirrors.
 */
internal fun realPosition(position: Int, count: Int): Int = when {
    count <= 1 -> position
    position == 0 -> count - 1
    position == count + 1 -> 0
    else -> position - 1
}

/** Pages of [count] real ones plus a mirror at each end when there are two or more. */
internal fun loopingCount(count: Int): Int = if (count > 1) count + 2 else count

/** Wraps a view pager adapter with a mirror page at each end. */
class LoopingPagerAdapter(private val adapter: PagerAdapter) : PagerAdapter() {
    override fun getCount(): Int = loopingCount(adapter.count)

    override fun isViewFromObject(view: View, obj: Any): Boolean = adapter.isViewFromObject(view, obj)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.instantiateItem(container, realPosition(position, adapter.count))

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        adapter.destroyItem(container, realPosition(position, adapter.count), obj)

    override fun startUpdate(container: ViewGroup) = adapter.startUpdate(container)

    override fun finishUpdate(container: ViewGroup) = adapter.finishUpdate(container)

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) =
        adapter.setPrimaryItem(container, realPosition(position, adapter.count), obj)

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun saveState(): Parcelable? = adapter.saveState()

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) = adapter.restoreState(state, loader)
}

/** Wraps a fragment pager adapter with a mirror page at each end; each looping position is its own fragment. */
class LoopingFragmentPagerAdapter(private val adapter: FragmentPagerAdapter, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = loopingCount(adapter.count)

    override fun getItem(position: Int): Fragment = adapter.getItem(realPosition(position, adapter.count))
}

/** Wraps a fragment state pager adapter with a mirror page at each end. */
class LoopingFragmentStateAdapter(private val adapter: FragmentStatePagerAdapter, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = loopingCount(adapter.count)

    override fun getItem(position: Int): Fragment = adapter.getItem(realPosition(position, adapter.count))

    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}

/** Passes a change of the caller's adapter on to the looping wrapper around it. */
class LoopingDataSetObserver(private val loopingAdapter: PagerAdapter) : DataSetObserver() {
    override fun onChanged() = loopingAdapter.notifyDataSetChanged()

    override fun onInvalidated() = loopingAdapter.notifyDataSetChanged()
}
