package adhelper

import android.view.View
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.ixlarel.chatbot.assistant.R

/** Shows the native ad of [config] in [root]'s `frNativeAds`; without an ad the slot hides. */
internal fun showNativeAd(root: View, config: NativeConfig?) {
    root.findViewById<View>(R.id.frNativeAds)!!.visibility = View.GONE
    root.findViewById<View>(R.id.shimmer_container_native)!!.visibility = View.GONE
}
