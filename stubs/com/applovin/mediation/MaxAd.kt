// Stand-in for AppLovin MAX's ad and error types, as its native ad loader reports them.
package com.applovin.mediation

import com.applovin.mediation.nativeAds.MaxNativeAd

class MaxAd(val adUnitId: String, val nativeAd: MaxNativeAd?)

class MaxError(val code: Int, val message: String) {
    companion object {
        const val NO_FILL = 204
        const val INVALID_AD_UNIT_ID = -5603
    }
}
