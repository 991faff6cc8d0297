package jd

import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** Ties a dots indicator to a pager that already has its adapter. */
class DotsIndicatorAttacher {
    fun attach(dots: DotsIndicator, pager: ViewPager) = dots.setViewPager(pager)
}
