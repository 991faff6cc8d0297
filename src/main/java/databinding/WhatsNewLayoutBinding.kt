/*
 * Holds the what's new screen's root, back button, top bar and recycler view, each a Java-visible
 * field.
 */
package databinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView

/** The views of layout activity_whats_new that the what's new screen uses. */
class WhatsNewLayoutBinding(
    @JvmField val rootView: CircularRevealRelativeLayout,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val rltop: CircularRevealRelativeLayout,
    @JvmField val rvWhatsNew: RecyclerView,
) : ViewBinding {
    /**
     * Returns rootView, typed as the relative layout, so no cast is needed.
     */
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
