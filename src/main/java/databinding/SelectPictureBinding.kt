/*
 * Holds the gallery picker's views as Java-visible fields: two recycler views, recyclerViewFolder
 * and rvHeader, a progress bar, a no-data text, and the back, crop, all and done controls.
 */
package databinding

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/** The views of layout activity_select_picture that the gallery picker uses. */
class SelectPictureBinding(
    @JvmField val rootView: CircularRevealRelativeLayout,
    @JvmField val ivBack: ShapeableImageView,
    @JvmField val llcrop: CircularRevealLinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val recyclerViewFolder: RecyclerView,
    @JvmField val rvHeader: RecyclerView,
    @JvmField val txtAll: MaterialTextView,
    @JvmField val txtDone: MaterialTextView,
    @JvmField val txtNoData: MaterialTextView,
) : ViewBinding {
    /**
     * Returns rootView unchanged, typed as the relative layout so no cast is needed.
     */
    override fun getRoot(): CircularRevealRelativeLayout = rootView
}
