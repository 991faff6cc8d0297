// Stand-in for Meta Audience Network's native ad: it "loads" on the main thread's next turn as a
// plain placeholder ad whose headline is "Ad", or fails when the placement id is empty or
// AudienceNetworkAds.failLoads is set.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class NativeAd(context: Context, private val placementId: String) : Ad {
    var adHeadline: String? = null
        private set

    fun buildLoadAdConfig() = NativeLoadAdConfig.Builder()

    fun loadAd(config: NativeLoadAdConfig) {
        Handler(Looper.getMainLooper()).post {
            when {
                placementId.isEmpty() -> config.listener?.onError(this, AdError(AdError.INTERNAL_ERROR_CODE, "Invalid placement id"))
                AudienceNetworkAds.failLoads -> config.listener?.onError(this, AdError(AdError.NO_FILL_ERROR_CODE, "No fill"))
                else -> {
                    adHeadline = "Ad"
                    config.listener?.onAdLoaded(this)
                }
            }
        }
    }

    /** Releases the ad; the placeholder holds nothing to release. */
    override fun destroy() {}

    class NativeLoadAdConfig(val listener: NativeAdListener?) {
        class Builder {
            private var listener: NativeAdListener? = null
            fun withAdListener(listener: NativeAdListener) = apply { this.listener = listener }
            fun build() = NativeLoadAdConfig(listener)
        }
    }
}

interface Ad {
    fun destroy()
}

interface NativeAdListener {
    fun onAdLoaded(ad: Ad)
    fun onError(ad: Ad, error: AdError)
}

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_FILL_ERROR_CODE = 1001
        const val INTERNAL_ERROR_CODE = 2001
    }
}
