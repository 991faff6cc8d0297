package helper

import androidx.activity.ComponentActivity

/** The ads SDK's native ad preloader: preload() loads an ad kept under a key. */
object NativeAdPreloader {
    /** Loads an ad for [config] and keeps it under [key]; a helper with that preload key shows it. */
    fun preload(key: String, activity: ComponentActivity, config: NativeAdConfig) = NativeAdHelper(activity, activity, config).apply { setPreloadKey(key, false) }.preloadAds {}
}
