/*
 * Holds the show image screen's back view, ivImagesave, and its download and share rows, each a
 * public field for Java.
 */
package databinding

import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.imageview.ShapeableImageView

/** The views of layout activity_show_image that the show image screen uses. */
class ShowImageBinding(
    @JvmField val rootView: CircularRevealLinearLayout,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val ivImagesave: ShapeableImageView,
    @JvmField val llDownload: CircularRevealLinearLayout,
    @JvmField val llShare: CircularRevealLinearLayout,
) : ViewBinding {
    /**
     * Returns rootView, typed as the linear layout it is.
     */
    override fun getRoot(): CircularRevealLinearLayout = rootView
}
