// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network can be reached here, so start-up
// only records that the app initialised it, and ad loads (AdLoader) serve a plain placeholder ad.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    var isInitialized = false
        private set

    /** Set by tests: every ad load fails as if no ad were filled. */
    @JvmStatic
    var failLoads = false

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}
