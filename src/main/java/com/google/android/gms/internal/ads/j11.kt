package com.google.android.gms.internal.ads

import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** App-own binding under a shrunk name: the views of layout activity_select_text. */
class j11(
    @JvmField val t: CircularRevealRelativeLayout,
    @JvmField val u: ShapeableImageView,
    @JvmField val v: CircularRevealRelativeLayout,
    @JvmField val w: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): CircularRevealRelativeLayout = t
}
