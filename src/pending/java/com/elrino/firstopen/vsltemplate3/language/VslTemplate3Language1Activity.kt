package com.elrino.firstopen.vsltemplate3.language

import adcontainer.ConfigContainer
import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNativeAd
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import languagebase.BaseLanguageActivity
import languagebase.preloadLanguageNative
import languagebase.prepareLanguageAds
import nativeads.NativeConfigFactory
import nativeads.NativeConfigs
import nativeads.NativeFlags
import nativeads.PreloadCache
import remoteconfig.AppPrefs
import remoteconfig.Placements
import templateconfig.ConfigHolder
import templateconfig.VslTemplate3Config
import templatecore.AdConfigWrapper

class VslTemplate3Language1Activity : BaseLanguageActivity<VslTemplate3LanguageModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drives languageFlow through the data filter for as long as lifecycleScope lives; the
        // emitted values are not consumed here.
        lifecycleScope.launch {
            LanguageFlowCollector(languageFlow).collect()
        }

        val prefs = AppPrefs.store
        if (prefs.isEnabled(Placements.LFO1)) {
            lifecycleScope.launch {
                prepareLanguageAds(this@VslTemplate3Language1Activity)
            }
        }

        // The language native is preloaded only when none of the three OB1 floor keys is cached
        // yet, so an earlier preload is not repeated.
        val needPreloadNative =
            !PreloadCache.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR") &&
            !PreloadCache.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") &&
            !PreloadCache.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
        if (needPreloadNative) {
            // The preload runs on the IO dispatcher, away from the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                preloadLanguageNative(this@VslTemplate3Language1Activity)
            }
        }

        if (prefs.isEnabled(Placements.FULL_SCREEN_OB)) {
            ConfigContainer.store.current().preloadNativeAd(this, NativeConfigFactory.key("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
        }

        if (prefs.isEnabled(Placements.VSL_CONFIG_A) &&
            prefs.isEnabled(Placements.VSL_CONFIG_B)) {
            val adConfig = ConfigContainer.store.current()
            val wrapped = ConfigHolder.instance.current() as VslTemplate3Config
            // With both flags on, this path always ends in a NullPointerException.
            throw NullPointerException()
        }
    }

    override fun createNativeConfig(): NativeConfig? {
        val useLfo1 = NativeFlags.isLfo1Enabled() ||
            AppPrefs.store.isEnabled(Placements.LFO1_NATIVE)
        // The first match wins. Floors cached in NativeFlags beat keys that only exist in the
        // current config, and within each group the highest floor is checked first. With neither
        // LFO1 switch on, the method returns null before any config is read.
        val preloaded = when {
            !useLfo1 -> return null
            NativeFlags.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> NativeConfigs.lfo1Main()
            NativeFlags.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> NativeConfigs.lfo1Second()
            NativeFlags.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> NativeConfigs.lfo1Third()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> NativeConfigs.lfo1Main()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> NativeConfigs.lfo1Second()
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> NativeConfigs.lfo1Third()
            else -> null
        }

        val wrapper = ConfigHolder.instance.current() as AdConfigWrapper
        val nativeCfg = wrapper.nativeAd.getAdConfig()
        // adUnitIds must not be empty, because last() throws on an empty list.
        val fallbackAdId = nativeCfg.adUnitIds.last()
        val defaultConfig = NativeConfig(
            AdUnitId.AdUnitIdSingle(fallbackAdId),
            nativeCfg.layoutFor(AppPrefs.store.nativeLayoutStyle()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            AppPrefs.store.isEnabled(Placements.LFO1_NATIVE)
        )

        // With no floor matched and no double pairing, the single fallback id from defaultConfig
        // is used.
        var adUnitId = preloaded?.adUnitId ?: defaultConfig.adUnitId
        // With LFO1_NATIVE on, the matched floor id is paired with the fallback id. The cast
        // requires the floor config to hold a single id.
        if (preloaded != null && AppPrefs.store.isEnabled(Placements.LFO1_NATIVE)) {
            adUnitId = AdUnitId.AdUnitIdDouble(
                (preloaded.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                fallbackAdId
            )
        } else if (preloaded == null && NativeFlags.isLfo1Enabled()) {
            val main = NativeConfigs.lfo1Main()
            adUnitId = AdUnitId.AdUnitIdDouble(
                (main.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                fallbackAdId
            )
        }

        // Without a matched floor, the all-price key is used, the same key defaultConfig carries.
        val preloadKey = preloaded?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE"
        val layout = preloaded?.layout ?: defaultConfig.layout
        val isInHouseFallbackEnabled =
            NativeFlags.isLfo1Enabled() ||
                AppPrefs.store.isEnabled(Placements.LFO1_NATIVE)

        return NativeConfig(
            adUnitId = adUnitId,
            layout = layout,
            preloadKey = preloadKey,
            isInHouseFallbackEnabled = isInHouseFallbackEnabled
        )
    }

    override fun onLanguageFlowComplete() {
        AnalyticsTracker.firebaseAnalytics?.a(null, "complete_lfo1")
        AnalyticsTracker.firebaseAnalytics?.a(null, "complete_lfo_flow")
    }

    override fun onLanguageSelected(language: VslTemplate3LanguageModel) {
        val prefs = AppPrefs.store
        // The second language screen opens only when LFO1 is enabled; otherwise a selection does
        // nothing here.
        if (prefs.isEnabled(Placements.LFO1)) {
            AnalyticsTracker.firebaseAnalytics?.a(null, "complete_lfo1")
            openActivity(VslTemplate3Language2Activity::class.java)
        }
    }
}
