package databinding

import android.widget.FrameLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout

/** The views of layout activity_i2v_progress that the image-to-video screen uses. */
class ActivityI2vProgressBinding(
    val nativeAdLayout: FrameLayout,
    val root: CircularRevealRelativeLayout,
    val layoutShimmer: LayoutShimmerBinding
)
