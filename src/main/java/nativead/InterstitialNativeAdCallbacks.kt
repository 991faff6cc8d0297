package nativead

import helper.AdCallback

/** Callbacks of the interstitial native ad screens, by the key each screen is started with. */
object InterstitialNativeAdCallbacks {
    @JvmField
    val callbacks = HashMap<String, AdCallback>()
}
