// Stand-in for the Google Mobile Ads SDK (AdMob): no ad network can be reached here, so start-up
// only records that the app initialised it.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}
