/*
 * Holds the new intro layout's views; its banner pager is the looping pager, paired with a dots
 * indicator, where IntroBinding holds a plain ViewPager.
 */
package databinding

import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.ixlarel.chatbot.assistant.slider.LoopingViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** The views of layout new_intro_screen. */
class NewIntroScreenBinding(
    @JvmField val rootView: CircularRevealRelativeLayout,
    @JvmField val bannerViewPager: LoopingViewPager,
    @JvmField val btnContinue: MaterialTextView,
    @JvmField val dotsIndicator: DotsIndicator,
) : ViewBinding {
    /**
     * Returns the root field, typed as its own layout class.
     */
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
