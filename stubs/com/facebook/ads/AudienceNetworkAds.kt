// Stand-in for Meta Audience Network: no ad network can be reached here, so start-up only records
// that the app initialised it, and native ads (NativeAd) serve a plain placeholder ad.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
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
