package com.google.android.gms.internal.ads

import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.textview.MaterialTextView

/** App-own binding under a shrunk name: the views of layout activity_intro. */
class x10(
    @JvmField val t: CircularRevealRelativeLayout,
    @JvmField val u: MaterialTextView,
    @JvmField val v: ViewPager,
) : ViewBinding {
    override fun getRoot(): CircularRevealRelativeLayout = t
}
