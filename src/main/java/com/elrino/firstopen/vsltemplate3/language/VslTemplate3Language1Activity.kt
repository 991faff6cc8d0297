/*
 * Drives the first language-selection screen. On create it drains the filtered language flow and
 * may show an onboarding ad. It also starts native ad preloads, chosen by feature flags and the
 * current preload state. getNativeConfig picks a preloaded or configured LFO1 slot and pairs it
 * with a fallback unit. When LfoOneFlag is on, a language selection logs completion and opens
 * VslTemplate3Language2Activity.
 */
package com.elrino.firstopen.vsltemplate3.language

import admanager.ConfigContainer
import analytics.AnalyticsHolder
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNative
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import languagebase.BaseLanguageActivity
import adhelper.NativePreloadCheck
import adhelper.PreloadKeys
import featureflags.FeatureFlags
import featureflags.FlagKeys
import appconfig.AppConfigHolder
import quiz.QuestionTemplateConfig
import adconfig.AdConfigWrapper

class VslTemplate3Language1Activity : BaseLanguageActivity<VslTemplate3LanguageModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Drains the filtered flow and discards each value. Collection stops when the
            // lifecycle scope is cancelled with the activity.
            LanguageFlowCollector(languageFlow).collect()
        }

        val prefs = FeatureFlags.store
        if (prefs.isEnabled(FlagKeys.LfoOneFlag)) {
            lifecycleScope.launch {
                // Launched in its own coroutine, so onCreate does not wait for the ad.
                showOnboardingAd(this@VslTemplate3Language1Activity)
            }
        }

        // The onboarding native ad is preloaded only if none of the three 2FLOOR keys is already
        // preloaded, so an existing preload is not started twice.
        val needPreloadNative =
            !NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR") &&
            !NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") &&
            !NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")
        if (needPreloadNative) {
            // The preload runs on the IO dispatcher, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                PreloadKeys.preloadOnboardingNative(this@VslTemplate3Language1Activity, 0)
            }
        }

        if (prefs.isEnabled(FlagKeys.NativeFullScreenFlag)) {
            ConfigContainer.store.current().preloadNative(this, PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
        }

        // Both flags are required. The holder must then contain a QuestionTemplateConfig with a
        // non-null nextScreenConfig, or the cast or !! throws inside onCreate.
        if (prefs.isEnabled(FlagKeys.VslConfigA) &&
            prefs.isEnabled(FlagKeys.VslConfigB)) {
            val adConfig = ConfigContainer.store.current()
            val wrapped = AppConfigHolder.holder.get() as QuestionTemplateConfig
            adConfig.preloadNative(this, wrapped.nextScreenConfig!!)
        }
    }

    override fun getNativeConfig(): NativeConfig? {
        // The method returns null, so no native ad config, unless a preload exists or Lfo1Native
        // is on.
        val useLfo1 = NativePreloadCheck.hasPreload() ||
            FeatureFlags.store.isEnabled(FlagKeys.Lfo1Native)
        // Preloaded slots win over configured keys, and each group is checked in the order base,
        // _1, _2. For example, if only _1 is preloaded but the base key is configured, the _1 slot
        // is chosen.
        val preloaded = when {
            !useLfo1 -> return null
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")
            NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO1_2FLOOR") -> PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1") -> PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1")
            ConfigContainer.store.current().hasKey("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2") -> PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2")
            else -> null
        }

        val wrapper = AppConfigHolder.holder.get() as AdConfigWrapper
        val nativeCfg = wrapper.config.nativeAdConfig
        // The last ad unit ID in the list is the low-priority fallback; last() throws if the list
        // is empty.
        val fallbackAdId = nativeCfg.adUnitIds.last()
        // Below, only its adUnitId and layout are used, and only when no slot was chosen.
        val defaultConfig = NativeConfig(
            AdUnitId.AdUnitIdSingle(fallbackAdId),
            nativeCfg.layoutFor(FeatureFlags.store.nativeLayoutStyle()),
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE",
            FeatureFlags.store.isEnabled(FlagKeys.Lfo1Native)
        )

        var adUnitId = preloaded?.adUnitId ?: defaultConfig.adUnitId
        // With Lfo1Native on, the slot's single ID becomes high priority and the fallback ID low
        // priority. The cast throws if the slot holds a double ID.
        if (preloaded != null && FeatureFlags.store.isEnabled(FlagKeys.Lfo1Native)) {
            adUnitId = AdUnitId.AdUnitIdDouble(
                (preloaded.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                fallbackAdId
            )
        } else if (preloaded == null && NativePreloadCheck.hasPreload()) {
            // A preload with no chosen slot pairs the base LFO1 slot with the fallback instead.
            // Otherwise the default single ID stays.
            val main = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO1_2FLOOR")
            adUnitId = AdUnitId.AdUnitIdDouble(
                (main.adUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                fallbackAdId
            )
        }

        val preloadKey = preloaded?.preloadKey ?: "PRELOAD_KEY_NATIVE_LFO1_ALL_PRICE"
        val layout = preloaded?.layout ?: defaultConfig.layout
        val isInHouseFallbackEnabled =
            NativePreloadCheck.hasPreload() ||
                FeatureFlags.store.isEnabled(FlagKeys.Lfo1Native)

        return NativeConfig(
            adUnitId = adUnitId,
            layout = layout,
            preloadKey = preloadKey,
            autoPreload = isInHouseFallbackEnabled
        )
    }

    override fun logCompletion() {
        // Nothing is logged when firebaseAnalytics is null.
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun onLanguageSelected(language: VslTemplate3LanguageModel) {
        val prefs = FeatureFlags.store
        // Without LfoOneFlag, a selection here neither logs an event nor navigates.
        if (prefs.isEnabled(FlagKeys.LfoOneFlag)) {
            AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
            openNextScreen(VslTemplate3Language2Activity::class.java)
        }
    }
}
