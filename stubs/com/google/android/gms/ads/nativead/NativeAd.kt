// Stand-in for AdMob's loaded native ad: holds the placeholder ad's headline.
package com.google.android.gms.ads.nativead

class NativeAd(val headline: String?) {
    /** Releases the ad; the placeholder holds nothing to release. */
    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
