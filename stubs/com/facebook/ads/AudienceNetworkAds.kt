// Stand-in for Meta Audience Network: no ad network can be reached here, so start-up only records
// that the app initialised it.
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}
