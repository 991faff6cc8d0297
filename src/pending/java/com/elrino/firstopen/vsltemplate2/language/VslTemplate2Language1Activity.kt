package com.elrino.firstopen.vsltemplate2.language

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import analytics.AnalyticsHolder

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.InterstitialShower
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.data.model.FOLanguage
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel

import coreconfig.AdConfigWrapper

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import languageads.FullScreenNativeConfigs
import languageads.NativeAdHelper
import languagebase.BaseLanguageActivity
import languagebase.prefetchLanguageAds
import preferences.LanguageOption
import preload.PreloadManager
import remoteconfig.FlagKeys
import remoteconfig.RemoteFlags
import template2config.TemplateConfigHolder
import template2config.VslTemplate2Config

class VslTemplate2Language1Activity : BaseLanguageActivity() {

    override fun logCompleteEvents() {
        // Both the step event and the overall flow event are logged.
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            languageState
                .filter { it.data != null }
                .collect()
        }
        // Ads for the second language screen are prefetched only under Lfo1Flow. That is the same
        // flag that makes onLanguageSelected open that screen.
        if (RemoteFlags.store.isEnabled(FlagKeys.Lfo1Flow)) {
            lifecycleScope.launch {
                prefetchLanguageAds(this@VslTemplate2Language1Activity)
            }
        }
        if (RemoteFlags.store.isEnabled(FlagKeys.LanguageOnly)) {
            if (RemoteFlags.store.isEnabled(FlagKeys.Lfo1Full)) {
                PreloadManager.getInstance()
                TemplateConfigHolder.config as VslTemplate2Config
                // This branch always fails.
                throw NullPointerException()
            }
        } else {
            // With LanguageOnly off, each preload runs only when its own flag is enabled.
            if (RemoteFlags.store.isEnabled(FlagKeys.Lfo2Interstitial)) {
                NativeAdHelper.preloadNative(this, 0)
            }
            if (RemoteFlags.store.isEnabled(FlagKeys.ObFullScreen)) {
                InterstitialShower.preload(
                    PreloadManager.getInstance(),
                    this@VslTemplate2Language1Activity,
                    FullScreenNativeConfigs.forPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                )
            }
        }
    }

    override fun getNativeConfig(): NativeConfig {
        val adConfig = (TemplateConfigHolder.config as AdConfigWrapper).languageConfig.nativeAdConfig
        val language =
            RemoteFlags.store.isEnabled(FlagKeys.LanguageAll)
        // With LanguageAll every configured id is used. Otherwise only the id at index 1 is used,
        // so the list needs at least two entries.
        val adUnitIds = if (language) {
            // List of ad unit IDs
            adConfig.adUnitIds.toTypedArray()
        } else {
            // Single ad unit ID from index 1
            arrayOf(adConfig.adUnitIds[1])
        }

        if (adUnitIds.isEmpty()) {
            throw Throwable("No ad unit id provided")
        }
        // Two or three ids become a double or triple unit. Any other count, including four or
        // more, keeps only the first id. For example, [a, b] gives AdUnitIdDouble(a, b).
        val adUnitId = when (adUnitIds.size) {
            2 -> AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
            3 -> AdUnitId.AdUnitIdTriple(adUnitIds[0], adUnitIds[1], adUnitIds[2])
            else -> AdUnitId.AdUnitIdSingle(adUnitIds[0])
        }
        // A stored code is used when it is non-blank and matches a LanguageOption. A blank,
        // missing or unknown code falls back to the default option, and so does any exception
        // while reading.
        val resultSelectedLanguage: Result<LanguageOption> = runCatching {
            FlagKeys.SelectedLanguage.let { key ->
                val option = RemoteFlags.store.preferences()
                    .getString(key.key, key.defaultValue.languageCode)
                    ?.takeIf { it.isNotBlank() }
                    ?: key.defaultValue.languageCode
                LanguageOption.entries.find { it.languageCode == option } ?: key.defaultValue
            }
        }
        val selected = resultSelectedLanguage.getOrNull() ?: FlagKeys.SelectedLanguage.defaultValue
        val layout = adConfig.layoutFor(selected)
        return NativeConfig(
            adUnitId,
            layout,
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1",
            RemoteFlags.store.isEnabled(FlagKeys.AutoPreload)
        )
    }

    override fun onLanguageSelected(language: FOLanguage) {
        // This cast throws for any FOLanguage that is not a VslTemplate2LanguageModel.
        language as VslTemplate2LanguageModel
        if (RemoteFlags.store.isEnabled(FlagKeys.Lfo1Flow)) {
            AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
            startActivity(VslTemplate2Language2Activity::class.java)
        }
    }
}
