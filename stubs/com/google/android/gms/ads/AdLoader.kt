// Stand-in for AdMob's native ad loader: the ad "loads" on the main thread's next turn as a plain
// placeholder ad whose headline is "Ad", or fails when the ad unit id is empty or
// MobileAds.failLoads is set.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adUnitId: String, private val onLoaded: NativeAd.OnNativeAdLoadedListener?, private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            when {
                adUnitId.isEmpty() -> listener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"))
                MobileAds.failLoads -> listener?.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"))
                else -> onLoaded?.onNativeAdLoaded(NativeAd("Ad"))
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}

/** AdMob's ad events; each does nothing unless overridden. */
abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NO_FILL = 3
    }
}
