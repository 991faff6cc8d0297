package adhelper

import android.app.Activity

/** Loads the interstitial shown between the first-open screens. */
object InterstitialLoader {
    @JvmStatic
    fun load(activity: Activity, index: Int) {
    }
}
