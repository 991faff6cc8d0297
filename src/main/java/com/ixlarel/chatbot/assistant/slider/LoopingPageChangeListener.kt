package com.ixlarel.chatbot.assistant.slider

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** Hands a caller's listener the real page positions instead of the looping ones. */
class LoopingPageChangeListener(
    private val listener: ViewPager.OnPageChangeListener,
    private val adapter: () -> PagerAdapter?,
) : ViewPager.OnPageChangeListener {
    private fun real(position: Int) = realPosition(position, adapter()?.count ?: 0)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        listener.onPageScrolled(real(position), positionOffset, positionOffsetPixels)

    override fun onPageSelected(position: Int) = listener.onPageSelected(real(position))

    override fun onPageScrollStateChanged(state: Int) = listener.onPageScrollStateChanged(state)
}

/** Once the pager comes to rest on a mirror page, moves it to the real page it mirrors. */
class LoopingScrollListener(private val pager: LoopingViewPager) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) LoopingViewPager.handleLoopPageChange(pager, pager.superCurrentItem)
    }
}
