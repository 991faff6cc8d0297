/*
 * Bundles the camera screen's views passed to its constructor; @JvmField exposes each as a plain
 * public field, so Java callers read binding.viewFinder rather than calling a getter.
 */
package databinding

import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView

/** The views of layout activity_camera_view that the camera screen uses. */
class CameraActivityBinding(
    @JvmField val rootView: CircularRevealRelativeLayout,
    @JvmField val imageCaptureButton: ShapeableImageView,
    @JvmField val imageCaptureClose: ShapeableImageView,
    @JvmField val imageCaptureRight: ShapeableImageView,
    @JvmField val imageSwitchCamera: ShapeableImageView,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val ivFlashAlwaysOn: ShapeableImageView,
    @JvmField val ivFlashAuto: ShapeableImageView,
    @JvmField val ivFlashOff: ShapeableImageView,
    @JvmField val ivFlashOn: ShapeableImageView,
    @JvmField val ivImage: ShapeableImageView,
    @JvmField val llcrop: CircularRevealLinearLayout,
    @JvmField val llflash: CircularRevealLinearLayout,
    @JvmField val rltitle: CircularRevealRelativeLayout,
    @JvmField val viewFinder: PreviewView,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to the root's own class, so callers get a
     * CircularRevealRelativeLayout without a cast; it is the same object as rootView.
     */
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
