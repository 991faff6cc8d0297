/*
 * Bundles the how-to-use screen's views given to its constructor, exposed to Java as public
 * fields; the camera, gallery and custom entries each bring an arrow, a view, a Lottie view and
 * two relative layouts.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView

/** The views of layout activity_how_to_use that the how-to-use screen uses. */
class HowToUseActivityBinding(
    private val rootView: CircularRevealLinearLayout,
    @JvmField val cameraArrow: ShapeableImageView,
    @JvmField val cameraView: View,
    @JvmField val customeArrow: ShapeableImageView,
    @JvmField val customeView: View,
    @JvmField val gallaryArrow: ShapeableImageView,
    @JvmField val galleryView: View,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val lottieCamera: LottieAnimationView,
    @JvmField val lottieCustome: LottieAnimationView,
    @JvmField val lottieGallery: LottieAnimationView,
    @JvmField val rlCamera: CircularRevealRelativeLayout,
    @JvmField val rlCustom: CircularRevealRelativeLayout,
    @JvmField val rlGallery: CircularRevealRelativeLayout,
    @JvmField val rlHtuCamera: CircularRevealRelativeLayout,
    @JvmField val rlHtuCustom: CircularRevealRelativeLayout,
    @JvmField val rlHtuGallery: CircularRevealRelativeLayout,
) : ViewBinding {
    /**
     * Unlike its other views, the root is private, so callers reach it only through getRoot, typed
     * as the linear layout.
     */
    override fun getRoot(): CircularRevealLinearLayout = rootView
}
