/*
 * Holds the select text screen's root, its back button, its top bar and the text view, as fields
 * Java reads directly.
 */
package databinding

import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** The views of layout activity_select_text. */
class SelectTextBinding(
    @JvmField val rootView: CircularRevealRelativeLayout,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val rltop: CircularRevealRelativeLayout,
    @JvmField val selectText: MaterialTextView,
) : ViewBinding {
    /**
     * Returns the same rootView, typed as its layout class.
     */
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
