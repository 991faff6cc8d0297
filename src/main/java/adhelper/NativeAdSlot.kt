package adhelper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R
import helper.NativeAdConfig
import helper.NativeAdHelper
import request.AdRequest

/** The ads SDK's helper for [config] on [activity] (an AppCompat screen, whose lifetime it follows). */
internal fun nativeAdHelper(activity: Activity, config: NativeConfig): NativeAdHelper {
    val ids = when (val id = config.adUnitId) {
        is AdUnitId.AdUnitIdSingle -> listOf(id.adUnitId)
        is AdUnitId.AdUnitIdDouble -> listOf(id.adUnitIdHighPriority, id.adUnitIdLowPriority)
        is AdUnitId.AdUnitIdTriple -> listOf(id.adUnitIdHighPriority, id.adUnitIdMediumPriority, id.adUnitIdLowPriority)
    }
    return NativeAdHelper(activity, activity as LifecycleOwner, NativeAdConfig(ids, config.layout, config.enabled)).apply {
        setPreloadKey(config.preloadKey, config.autoPreload)
    }
}

/** Loads [helper]'s native ad into [root]'s `frNativeAds`; without a helper, or when it fails, the slot hides. */
internal fun showNativeAd(root: View, helper: NativeAdHelper?) {
    val container = root.findViewById<ViewGroup>(R.id.frNativeAds)!!
    val shimmer = root.findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native)!!
    if (helper == null) {
        container.visibility = View.GONE
        shimmer.visibility = View.GONE
        return
    }
    helper.setAdContainer(container)
    helper.setShimmerLayout(shimmer)
    helper.requestAds(AdRequest.Create.Default)
}
