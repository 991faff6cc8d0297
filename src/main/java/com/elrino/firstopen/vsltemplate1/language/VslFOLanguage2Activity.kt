/*
 * Second language screen, opened from VslFOLanguage1Activity. It reports its own completion events
 * and builds a native ad config from the first LFO2 slot it finds preloaded or configured. A
 * config is produced only when a preload exists or LfoTwoFlag is on; otherwise the method returns
 * null.
 */
package com.elrino.firstopen.vsltemplate1.language

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import admanager.ConfigContainer
import analytics.AnalyticsHolder
import adhelper.NativeConfigProvider
import adhelper.NativePreloadCheck
import featureflags.FeatureFlags
import featureflags.FlagKeys
import languagebase.BaseLanguageActivity

class VslFOLanguage2Activity : BaseLanguageActivity<VslFOLanguageModel>() {

    override fun logCompletion() {
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo2", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun getNativeConfig(): NativeConfig? {
        val pre = NativePreloadCheck.hasPreload()
        if (pre || (FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag))) {
            // Slots are tried in a fixed order: 2FLOOR, then _1, then _2. Each is checked first by
            // live preload, then by key presence in the current config store. For example, if
            // nothing is preloaded but _1 is configured, config2() is selected.
            val rs = if (NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                NativeConfigProvider.config1()
            } else if (NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                NativeConfigProvider.config2()
            } else if (NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                NativeConfigProvider.config3()
            } else {
                val configStore = ConfigContainer.store
                if (configStore.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")) {
                    NativeConfigProvider.config1()
                } else if (configStore.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")) {
                    NativeConfigProvider.config2()
                } else if (configStore.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")) {
                    NativeConfigProvider.config3()
                } else {
                    null
                }
            }
            val nativeUnit2 = NativeConfigProvider.defaultConfig()
            var nativeAdUnit: AdUnitId = nativeUnit2.adUnitId
            if (rs != null) {
                if (FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)){
                    // Both casts assume single ad units and throw ClassCastException otherwise.
                    // With LfoTwoFlag on, the slot's unit goes first and the default unit second
                    // in AdUnitIdDouble.
                    nativeAdUnit = com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdDouble(
                        (rs.adUnitId as com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdSingle).adUnitId,
                        (nativeAdUnit as com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdSingle).adUnitId
                    )
                }else{
                    nativeAdUnit = rs.adUnitId
                }
            } else if (NativePreloadCheck.hasPreload()) {
                val nativeAdUnit1 = NativeConfigProvider.config1().adUnitId
                nativeAdUnit = com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdDouble(
                    (nativeAdUnit1 as com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdSingle).adUnitId,
                    (nativeAdUnit as com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdSingle).adUnitId
                )
            }
            // Without a slot, the ALL_PRICE preload key and the default layout are used.
            val preloadKey = rs?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
            val layout = rs?.layout ?: nativeUnit2.layout
            // autoPreload repeats the entry check, so it is true unless the preload state has
            // changed since the method began.
            return NativeConfig(
                nativeAdUnit,
                layout,
                preloadKey = preloadKey,
                autoPreload = (NativePreloadCheck.hasPreload() || (FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)))
            )

        }
        return null
    }
}
