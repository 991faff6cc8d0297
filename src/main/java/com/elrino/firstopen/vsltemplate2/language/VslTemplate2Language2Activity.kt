/*
 * Second language-selection screen of the second template, which logs its own completion events.
 * getNativeConfig decides whether a native ad is shown at all, and which ad ids, layout and
 * preload key it uses. That choice depends on NativePreloadCheck, three floor preload keys and
 * LfoTwoFlag. The floor keys are checked in a fixed order, first as already preloaded and then as
 * known to the current config store, and the first match supplies the config. The provider's
 * default config fills in whatever was not matched.
 */
package com.elrino.firstopen.vsltemplate2.language

import analytics.AnalyticsHolder

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel

import adhelper.NativeConfigProvider
import adhelper.NativePreloadCheck
import languagebase.BaseLanguageActivity
import admanager.ConfigContainer
import featureflags.FlagKeys
import featureflags.FeatureFlags

class VslTemplate2Language2Activity : BaseLanguageActivity<VslTemplate2LanguageModel>() {

    override fun logCompletion() {
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo2", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun getNativeConfig(): NativeConfig? {
        // Returns null (no native ad) when the screen was not started from ads and LfoTwoFlag is
        // off.
        val isStartLauncherFromAds = NativePreloadCheck.hasPreload()
        if (!isStartLauncherFromAds &&
            !FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)
        )  return null

        /**
         * Get native config from other preload key floor, then use this config
         * to load native for LFO2
         */
        val nativeConfig = when {
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> {
                NativeConfigProvider.config1()
            }

            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> {
                NativeConfigProvider.config2()
            }

            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> {
                NativeConfigProvider.config3()
            }
            ConfigContainer.store.current()
                .hasKey(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR"
                ) -> {
                NativeConfigProvider.config1()
            }

            ConfigContainer.store.current()
                .hasKey(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"
                ) -> {
                NativeConfigProvider.config2()
            }

            ConfigContainer.store.current()
                .hasKey(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"
                ) -> {
                NativeConfigProvider.config3()
            }

            else -> {
                null
            }
        }
        val currentConfig = NativeConfigProvider.defaultConfig()


        // With LfoTwoFlag, the matched floor id is paired with the default id. Both must be
        // AdUnitIdSingle or the casts throw.
        val adId = nativeConfig?.adUnitId?.let {  preloadConfig ->
            if (FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)) { //using double ad
                AdUnitId.AdUnitIdDouble(
                    (preloadConfig as AdUnitId.AdUnitIdSingle).adUnitId,
                    (currentConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                )
            } else {
                // Using single floor
                preloadConfig
            }
        } ?: run {
            /*
             * If this screen is started from ads then use both preload floors
             */
            if (NativePreloadCheck.hasPreload()) {
                // This is reached when no floor matched. With a preload, the first floor's id is
                // paired with the default id. Otherwise the default id is used alone, so no
                // preload with LfoTwoFlag on gives just the default id.
                val lfo1FloorConfig = NativeConfigProvider.config1()
                AdUnitId.AdUnitIdDouble(
                    (lfo1FloorConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                    (currentConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                )
            } else {
                currentConfig.adUnitId
            }
        }

        // Without a matched floor, this fallback key is used even though the ids and layout come
        // from the default config.
        val keyPreload = nativeConfig?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"

        val layout = nativeConfig?.layout ?: currentConfig.layout

        // This is the same condition that lets the method pass the early null return. It is
        // therefore true for any non-null result, as long as both checks answer as they did at the
        // top.
        val enablePreload = NativePreloadCheck.hasPreload() || FeatureFlags.store.isEnabled(FlagKeys.LfoTwoFlag)

        val nativeLfo2Config = NativeConfig(
            adId,
            layout,
            preloadKey = keyPreload,
            autoPreload = enablePreload,
        )
        return nativeLfo2Config
    }
}
