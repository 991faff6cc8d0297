package databinding

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R

/** The views of layout layout_shimmer: the shimmer shown in an ad slot while its ad loads. */
class LayoutShimmerBinding(val root: View, val shimmerLayout: ShimmerFrameLayout) {
    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutShimmerBinding(view, view.findViewById(R.id.shimmerLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.shimmerLayout)))
    }
}
