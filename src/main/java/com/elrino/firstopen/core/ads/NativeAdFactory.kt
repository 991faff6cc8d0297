package com.elrino.firstopen.core.ads

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import helper.NativeAdConfig
import helper.NativeAdHelper

/** Builds the ads SDK's native ad loader for a first-open screen's ad. */
internal object NativeAdFactory {
    /** The ads SDK's config of [adUnitId]'s ids, high floor first, shown in [layout]. */
    fun createNativeAdConfig(adUnitId: AdUnitId, layout: Int): NativeAdConfig {
        val ids = when (adUnitId) {
            is AdUnitId.AdUnitIdSingle -> listOf(adUnitId.adUnitId)
            is AdUnitId.AdUnitIdDouble -> listOf(adUnitId.adUnitIdHighPriority, adUnitId.adUnitIdLowPriority)
            is AdUnitId.AdUnitIdTriple -> listOf(adUnitId.adUnitIdHighPriority, adUnitId.adUnitIdMediumPriority, adUnitId.adUnitIdLowPriority)
        }
        return NativeAdConfig(ids, layout)
    }

    fun createNativeAdHelper(activity: Activity, lifecycleOwner: LifecycleOwner, config: NativeAdConfig) =
        NativeAdHelper(activity, lifecycleOwner, config)
}
