package com.elrino.firstopen.vsltemplate2.language

import analytics.AnalyticsHolder

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig

import languageads.LfoAdGate
import languageads.LfoConfigs
import languagebase.BaseLanguageActivity
import preload.PreloadManager
import remoteconfig.FlagKeys
import remoteconfig.RemoteFlags

class VslTemplate2Language2Activity : BaseLanguageActivity() {

    override fun logCompleteEvents() {
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo2", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun getNativeConfig(): NativeConfig? {
        // Returns null (no native ad) when the screen was not started from ads and Lfo2Enabled is
        // off.
        val isStartLauncherFromAds = LfoAdGate.check()
        if (!isStartLauncherFromAds &&
            !RemoteFlags.store.isEnabled(FlagKeys.Lfo2Enabled)
        )  return null

        /**
         * Get native config from other preload key floor, then use this config
         * to load native for LFO2
         */
        val nativeConfig = when {
            // LfoAdGate keys are checked before PreloadManager keys, each in floor order 2FLOOR,
            // _1, _2. The first match wins.
            LfoAdGate.contains("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> {
                LfoConfigs.floor1()
            }

            LfoAdGate.contains("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> {
                LfoConfigs.floor2()
            }

            LfoAdGate.contains("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2") -> {
                LfoConfigs.floor3()
            }
            PreloadManager.getInstance()
                .hasKey(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR"
                ) -> {
                LfoConfigs.floor1()
            }

            PreloadManager.getInstance()
                .hasKey(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1"
                ) -> {
                LfoConfigs.floor2()
            }

            PreloadManager.getInstance()
                .hasKey(
                    "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2"
                ) -> {
                LfoConfigs.floor3()
            }

            else -> {
                null
            }
        }
        val currentConfig = LfoConfigs.default()


        // With Lfo2Enabled, the matched floor id is paired with the default id. Both must be
        // AdUnitIdSingle or the casts throw.
        val adId = nativeConfig?.adUnitId?.let {  preloadConfig ->
            if (RemoteFlags.store.isEnabled(FlagKeys.Lfo2Enabled)) { //using double ad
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
            if (LfoAdGate.check()) {
                val lfo1FloorConfig = LfoConfigs.floor1()
                AdUnitId.AdUnitIdDouble(
                    (lfo1FloorConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                    (currentConfig.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                )
            } else {
                currentConfig.adUnitId
            }
        }

        // When no floor matched, the all-price key and the default layout are used.
        val keyPreload = nativeConfig?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE"

        val layout = nativeConfig?.layout ?: currentConfig.layout

        // Uses the same two conditions as the early return above.
        val enablePreload = LfoAdGate.check() || RemoteFlags.store.isEnabled(FlagKeys.Lfo2Enabled)

        val nativeLfo2Config = NativeConfig(
            adId,
            layout,
            keyPreload,
            enablePreload,
        )
        return nativeLfo2Config
    }
}
