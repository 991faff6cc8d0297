/*
 * Holds the FAQ screen's views as the caller passes them in, with no lookups of its own. There is
 * one back icon, and nine numbered questions, each made of a row, an arrow and a description text.
 * Fields with the same number belong to the same question, so code that opens or closes question n
 * uses rlquestionN, arrowN and txtdescriptionN together. getRoot returns the root layout given at
 * construction.
 */
package bd

import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** The views of layout activity_faq_and_support that the FAQ screen uses. */
class FaqAndSupportBinding(
    private val rootView: CircularRevealRelativeLayout,
    @JvmField val arrow1: ShapeableImageView, @JvmField val arrow2: ShapeableImageView,
    @JvmField val arrow3: ShapeableImageView, @JvmField val arrow4: ShapeableImageView,
    @JvmField val arrow5: ShapeableImageView, @JvmField val arrow6: ShapeableImageView,
    @JvmField val arrow7: ShapeableImageView, @JvmField val arrow8: ShapeableImageView,
    @JvmField val arrow9: ShapeableImageView,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val rlquestion1: CircularRevealRelativeLayout, @JvmField val rlquestion2: CircularRevealRelativeLayout,
    @JvmField val rlquestion3: CircularRevealRelativeLayout, @JvmField val rlquestion4: CircularRevealRelativeLayout,
    @JvmField val rlquestion5: CircularRevealRelativeLayout, @JvmField val rlquestion6: CircularRevealRelativeLayout,
    @JvmField val rlquestion7: CircularRevealRelativeLayout, @JvmField val rlquestion8: CircularRevealRelativeLayout,
    @JvmField val rlquestion9: CircularRevealRelativeLayout,
    @JvmField val txtdescription1: MaterialTextView, @JvmField val txtdescription2: MaterialTextView,
    @JvmField val txtdescription3: MaterialTextView, @JvmField val txtdescription4: MaterialTextView,
    @JvmField val txtdescription5: MaterialTextView, @JvmField val txtdescription6: MaterialTextView,
    @JvmField val txtdescription7: MaterialTextView, @JvmField val txtdescription8: MaterialTextView,
    @JvmField val txtdescription9: MaterialTextView,
) : ViewBinding {
    // Returns the root under its own layout type, so callers can use it without a cast.
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
