package aa

import androidx.activity.ComponentActivity
import helper.NativeAdConfig
import helper.NativeAdHelper

/** The ads SDK's native ad preloader under its shrunk name: c() is the instance, i() loads an ad kept under a key. */
object a_2 {
    fun c() = this

    /** Loads an ad for [config] and keeps it under [key]; a helper with that preload key shows it. */
    fun i(key: String, activity: ComponentActivity, config: NativeAdConfig) = NativeAdHelper(activity, activity, config).apply { setPreloadKey(key, false) }.preloadAds {}
}
