/*
 * Holds the intro layout's root, continue button and plain ViewPager as fields Java reads
 * directly.
 */
package databinding

import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.textview.MaterialTextView

/** The views of layout activity_intro. */
class IntroBinding(
    @JvmField val rootView: CircularRevealRelativeLayout,
    @JvmField val btnContinue: MaterialTextView,
    @JvmField val viewPager: ViewPager,
) : ViewBinding {
    /**
     * Returns the same rootView, typed as its own layout class.
     */
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
