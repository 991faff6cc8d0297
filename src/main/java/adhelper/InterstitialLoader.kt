package adhelper

import admanager.ConfigContainer
import android.app.Activity
import com.elrino.firstopen.core.ads.preloadNative

/** Preloads the interstitial (a full-screen native) shown after first-open step [index] (0: language). */
object InterstitialLoader {
    @JvmStatic
    fun load(activity: Activity, index: Int) {
        ConfigContainer.store.current().preloadNative(activity, PreloadKeys.resolve("PRELOAD_KEY_NATIVE_INTER_LFO${index + 1}"))
    }
}
