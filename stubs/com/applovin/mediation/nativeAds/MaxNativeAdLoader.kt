// Stand-in for AppLovin MAX's native ad loader: the ad "loads" on the main thread's next turn as a
// plain placeholder ad titled "Ad", or fails when the ad unit id is empty or
// MaxNativeAdLoader.failLoads is set.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            when {
                adUnitId.isEmpty() -> listener?.onNativeAdLoadFailed(adUnitId, MaxError(MaxError.INVALID_AD_UNIT_ID, "Invalid ad unit id"))
                failLoads -> listener?.onNativeAdLoadFailed(adUnitId, MaxError(MaxError.NO_FILL, "No fill"))
                else -> listener?.onNativeAdLoaded(null, MaxAd(adUnitId, MaxNativeAd("Ad")))
            }
        }
    }

    /** Releases a loaded ad; the placeholder holds nothing to release. */
    fun destroy(ad: MaxAd) {}

    companion object {
        /** Set by tests: every ad load fails as if no ad were filled. */
        @JvmStatic
        var failLoads = false
    }
}

class MaxNativeAd(val title: String?)

/** MAX's template view; the placeholder ads come without one, for the app's own layout. */
class MaxNativeAdView(context: Context) : android.widget.FrameLayout(context)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
}
