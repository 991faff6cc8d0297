package com.google.android.gms.internal.ads

import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.ixlarel.chatbot.assistant.slider.LoopingViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** App-own binding under a shrunk name: the views of layout new_intro_screen. */
class eu1(
    @JvmField val a: CircularRevealRelativeLayout,
    @JvmField val b: LoopingViewPager,
    @JvmField val c: MaterialTextView,
    @JvmField val d: DotsIndicator,
) : ViewBinding {
    override fun getRoot(): CircularRevealRelativeLayout = a
}
