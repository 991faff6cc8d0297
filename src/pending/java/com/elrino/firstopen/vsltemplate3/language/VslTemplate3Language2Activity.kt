package com.elrino.firstopen.vsltemplate3.language

import adcontainer.ConfigContainer
import analytics.AnalyticsTracker
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import languagebase.BaseLanguageActivity
import nativeads.NativeConfigs
import nativeads.NativeFlags
import remoteconfig.AppPrefs
import remoteconfig.Placements

class VslTemplate3Language2Activity : BaseLanguageActivity<VslTemplate3LanguageModel>() {

    override fun onLanguageFlowComplete() {
        AnalyticsTracker.firebaseAnalytics?.a(null, "complete_lfo2")
        AnalyticsTracker.firebaseAnalytics?.a(null, "complete_lfo_flow")
    }

    override fun createNativeConfig(): NativeConfig? {
        val useLfo2 = NativeFlags.isLfo2Enabled() ||
            AppPrefs.store.isEnabled(Placements.LFO2_NATIVE)
        // Floors cached in NativeFlags beat config keys, and the highest floor is checked first.
        // With neither LFO2 switch on, null is returned at once.
        val preloaded = when {
            !useLfo2 -> return null
            NativeFlags.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> NativeConfigs.lfo2Main()
            NativeFlags.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> NativeConfigs.lfo2Second()
            NativeFlags.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> NativeConfigs.lfo2Third()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> NativeConfigs.lfo2Main()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> NativeConfigs.lfo2Second()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> NativeConfigs.lfo2Third()
            else -> null
        }

        // lfo2Default supplies the fallback layout, the lone id and the second id of any pair. The
        // casts below require its adUnitId to be single.
        val defaultConfig = NativeConfigs.lfo2Default()
        var adUnitId = preloaded?.adUnitId ?: defaultConfig.adUnitId
        // With LFO2_NATIVE on, the matched floor id is tried first, then the default id.
        if (preloaded != null &&
            AppPrefs.store.isEnabled(Placements.LFO2_NATIVE)
        ) {
            adUnitId = AdUnitId.AdUnitIdDouble(
                adUnitId1 = preloaded.adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId },
                adUnitId2 = defaultConfig.adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId }
            )
        } else if (preloaded == null && NativeFlags.isLfo2Enabled()) {
            adUnitId = AdUnitId.AdUnitIdDouble(
                adUnitId1 = NativeConfigs.lfo2Main().adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId },
                adUnitId2 = defaultConfig.adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId }
            )
        }

        // Without a matched floor, the all-price key is used.
        val preloadKey = preloaded?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
        val layout = preloaded?.layout ?: defaultConfig.layout
        val isInHouseFallbackEnabled =
            NativeFlags.isLfo2Enabled() ||
                AppPrefs.store.isEnabled(Placements.LFO2_NATIVE)

        return NativeConfig(
            adUnitId = adUnitId,
            layout = layout,
            preloadKey = preloadKey,
            isInHouseFallbackEnabled = isInHouseFallbackEnabled
        )
    }
}
