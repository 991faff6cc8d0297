/*
 * Builds the native ad setup for the second language-selection screen and logs its completion
 * events. The logic follows the first screen but is gated by LfoTwoFlag. It takes slot and default
 * configs from NativeConfigProvider, and it pairs IDs with the default config's single ID rather
 * than a list entry.
 */
package com.elrino.firstopen.vsltemplate3.language

import admanager.ConfigContainer
import analytics.AnalyticsHolder
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import languagebase.BaseLanguageActivity
import adhelper.NativeConfigProvider
import adhelper.NativePreloadCheck
import featureflags.FeatureFlags
import featureflags.FlagKeys

class VslTemplate3Language2Activity : BaseLanguageActivity<VslTemplate3LanguageModel>() {

    override fun logCompletion() {
        // Nothing is logged when firebaseAnalytics is null.
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo2", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun getNativeConfig(): NativeConfig? {
        // The method returns null unless a preload exists or LfoTwoFlag is on.
        val useLfo2 = NativePreloadCheck.hasPreload() ||
            FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)
        // Preloaded LFO2 keys are checked before configured ones. The keys base, _1 and _2 map to
        // config1, config2 and config3 respectively.
        val preloaded = when {
            !useLfo2 -> return null
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> NativeConfigProvider.config1()
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> NativeConfigProvider.config2()
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> NativeConfigProvider.config3()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> NativeConfigProvider.config1()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> NativeConfigProvider.config2()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> NativeConfigProvider.config3()
            else -> null
        }

        val defaultConfig = NativeConfigProvider.defaultConfig()
        var adUnitId = preloaded?.adUnitId ?: defaultConfig.adUnitId
        if (preloaded != null &&
            FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)
        ) {
            // The slot's ID becomes high priority and the default's ID low priority. Both casts
            // throw if either config holds a double ID.
            adUnitId = AdUnitId.AdUnitIdDouble(
                adUnitIdHighPriority = preloaded.adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId },
                adUnitIdLowPriority = defaultConfig.adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId }
            )
        } else if (preloaded == null && NativePreloadCheck.hasPreload()) {
            // A preload with no matching slot falls back to config1's ID, paired with the
            // default's ID.
            adUnitId = AdUnitId.AdUnitIdDouble(
                adUnitIdHighPriority = NativeConfigProvider.config1().adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId },
                adUnitIdLowPriority = defaultConfig.adUnitId.let { (it as AdUnitId.AdUnitIdSingle).adUnitId }
            )
        }

        // Without a slot, the all-price key and the default layout are used.
        val preloadKey = preloaded?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"
        val layout = preloaded?.layout ?: defaultConfig.layout
        val isInHouseFallbackEnabled =
            NativePreloadCheck.hasPreload() ||
                FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)

        return NativeConfig(
            adUnitId = adUnitId,
            layout = layout,
            preloadKey = preloadKey,
            autoPreload = isInHouseFallbackEnabled
        )
    }
}
