package x9

import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import helper.AdCallback
import helper.NativeAdHelper
import request.AdRequest

/** The ads SDK's native ad helper under its shrunk name, with its shrunk member names. */
typealias g_2 = NativeAdHelper

fun g_2.n(callback: AdCallback) = adCallbacks.addCallback(callback)

fun g_2.o(request: AdRequest) = requestAds(request)

fun g_2.p(key: String, autoPreload: Boolean) = setPreloadKey(key, autoPreload)

fun g_2.q(container: ViewGroup) = setAdContainer(container)

fun g_2.r(shimmerLayout: ShimmerFrameLayout) = setShimmerLayout(shimmerLayout)
