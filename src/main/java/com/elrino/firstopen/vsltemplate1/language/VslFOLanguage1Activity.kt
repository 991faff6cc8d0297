/*
 * First language screen. On creation it collects the filtered language results and, depending on
 * feature flags, shows an onboarding ad, loads an interstitial and preloads a full-screen native
 * ad. It gives the base activity its completion events and a native ad config built from remote ad
 * config, flags and a stored layout preference. Picking a language opens VslFOLanguage2Activity
 * only while LfoOneFlag is on.
 */
package com.elrino.firstopen.vsltemplate1.language

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import admanager.ConfigContainer
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNative
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import kotlinx.coroutines.launch
import prefstore.LanguageOption
import analytics.AnalyticsHolder
import appconfig.AppConfigHolder
import adhelper.InterstitialLoader
import adhelper.PreloadKeys
import adconfig.AdConfigWrapper
import featureflags.FeatureFlags
import featureflags.FlagKeys
import languagebase.BaseLanguageActivity

class VslFOLanguage1Activity : BaseLanguageActivity<VslFOLanguageModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collects the language states that carry a payload
        lifecycleScope.launch {
            // The coroutine stays suspended here until lifecycleScope is cancelled when the
            // activity is destroyed.
            FilteredFlowCollectorWrapper(languageFlow).collect {
            }
        }

        if (FeatureFlags.store.isEnabled(FlagKeys.LfoOneFlag)) {
            lifecycleScope.launch {
                showOnboardingAd(this@VslFOLanguage1Activity)
            }
        }
        if (FeatureFlags.store.isEnabled(FlagKeys.InterstitialFlag)) {
            InterstitialLoader.load(this, 0)
        }
        if (FeatureFlags.store.isEnabled(FlagKeys.NativeFullScreenFlag)) {
            val configStore = ConfigContainer.store.current()
            configStore.preloadNative(
                this,
                PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            )
        }
    }

    override fun logCompletion() {
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun getNativeConfig(): NativeConfig {
        val nativeAdConfig: NativeAdConfig = (AppConfigHolder.holder.get() as AdConfigWrapper).config.nativeAdConfig
        val adUnitIds = nativeAdConfig.adUnitIds
        val languageConfigActive = FeatureFlags.store.isEnabled(FlagKeys.LanguageFlag)
        // With LanguageFlag off, only adUnitIds[1] is used, so the list needs at least two
        // entries. For example, ids [a, b, c] give AdUnitIdTriple(a, b, c) with the flag on and
        // AdUnitIdSingle(b) with it off.
        val finalAdUnitId = if (languageConfigActive) adUnitIds.toTypedArray() else arrayOf(adUnitIds[1])
        // A size of one, or of four or more, falls to else and uses only the first id. A size of
        // zero only arises from an empty list with the flag on.
        val adUnitId = when (finalAdUnitId.size) {
            0 -> throw Throwable("No ad unit id provided")
            2 -> com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdDouble(
                finalAdUnitId[0],
                finalAdUnitId[1]
            )
            3 -> com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdTriple(
                finalAdUnitId[0],
                finalAdUnitId[1],
                finalAdUnitId[2]
            )
            else -> com.elrino.firstopen.core.ads.AdUnitId.AdUnitIdSingle(finalAdUnitId[0])
        }

        val layoutSetting = FlagKeys.LanguageSettingKey
        val defaultOption = layoutSetting.defaultOption
        val selectedOption = runCatching {
            val prefs = FeatureFlags.store.preferences()
            val rawValue = prefs.getString(layoutSetting.key, defaultOption.value)
                .takeIf { !it.isNullOrBlank() } ?: defaultOption.value
            LanguageOption.values().firstOrNull { it.value == rawValue } ?: defaultOption
        }.getOrNull()
        val layout = nativeAdConfig.layoutFor(selectedOption ?: defaultOption)
        val isShowPrice =
            FeatureFlags.store.isEnabled(FlagKeys.ShowPriceFlag)
        return NativeConfig(
            adUnitId,
            layout,
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1",
            isShowPrice
        )
    }

    /**
     * Does nothing while LfoOneFlag is off. When it is on, it logs the same complete_lfo1 event
     * that logCompletion sends and opens the second screen.
     */
    override fun onLanguageSelected(language: VslFOLanguageModel) {
        if (FeatureFlags.store.isEnabled(FlagKeys.LfoOneFlag)) {
            AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
            openNextScreen(VslFOLanguage2Activity::class.java)
        }
    }
}
