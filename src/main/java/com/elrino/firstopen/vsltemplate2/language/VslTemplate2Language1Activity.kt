/*
 * First language-selection screen of the second template. On creation it collects languageFlow
 * and, depending on feature flags, starts preloading ads for later screens: the onboarding ad, a
 * native ad for the next screen, an interstitial or a full-screen native. getNativeConfig builds
 * this screen's own native ad from the wrapped ad config, the language flag and a stored language
 * preference. onLanguageSelected moves on to the second language screen only when LfoOneFlag is
 * on.
 */
package com.elrino.firstopen.vsltemplate2.language

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import analytics.AnalyticsHolder

import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNative
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel

import adconfig.AdConfigWrapper
import adhelper.InterstitialLoader
import adhelper.PreloadKeys
import admanager.ConfigContainer
import appconfig.AppConfigHolder

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import languagebase.BaseLanguageActivity
import prefstore.LanguageOption
import featureflags.FlagKeys
import featureflags.FeatureFlags
import quiz.QuestionTemplateConfig

class VslTemplate2Language1Activity : BaseLanguageActivity<VslTemplate2LanguageModel>() {

    override fun logCompletion() {
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo_flow", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collects languageFlow for the lifecycle of this activity and drops items whose data is
        // null. The collected values are not used here.
        lifecycleScope.launch {
            languageFlow
                .filter { it.data != null }
                .collect()
        }
        // Ads for the second language screen are prefetched only under LfoOneFlag. That is the same
        // flag that makes onLanguageSelected open that screen.
        if (FeatureFlags.store.isEnabled(FlagKeys.LfoOneFlag)) {
            lifecycleScope.launch {
                showOnboardingAd(this@VslTemplate2Language1Activity)
            }
        }
        // LanguageOnly chooses between two preload paths. With it on, only a native ad for the
        // next screen is preloaded, and only under Lfo1Full. With it off, an interstitial and a
        // full-screen native are each preloaded under their own flags.
        if (FeatureFlags.store.isEnabled(FlagKeys.LanguageOnly)) {
            if (FeatureFlags.store.isEnabled(FlagKeys.Lfo1Full)) {
                // The cast and the non-null assertion on nextScreenConfig throw if the holder is
                // not a QuestionTemplateConfig or has no next-screen config.
                ConfigContainer.store.current().preloadNative(
                    this, (AppConfigHolder.holder.get() as QuestionTemplateConfig).nextScreenConfig!!
                )
            }
        } else {
            if (FeatureFlags.store.isEnabled(FlagKeys.InterstitialFlag)) {
                InterstitialLoader.load(this, 0)
            }
            if (FeatureFlags.store.isEnabled(FlagKeys.NativeFullScreenFlag)) {
                ConfigContainer.store.current().preloadNative(
                    this@VslTemplate2Language1Activity,
                    PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                )
            }
        }
    }

    override fun getNativeConfig(): NativeConfig {
        val adConfig = (AppConfigHolder.holder.get() as AdConfigWrapper).config.nativeAdConfig
        val language =
            FeatureFlags.store.isEnabled(FlagKeys.LanguageFlag)
        // With LanguageFlag on, every configured id is used. Otherwise only the element at index 1
        // is used, which throws if fewer than two ids are configured.
        val adUnitIds = if (language) {
            // List of ad unit IDs
            adConfig.adUnitIds.toTypedArray()
        } else {
            // Single ad unit ID from index 1
            arrayOf(adConfig.adUnitIds[1])
        }

        // This can only be reached with LanguageFlag on and an empty id list.
        if (adUnitIds.isEmpty()) {
            throw Throwable("No ad unit id provided")
        }
        // The number of ids picks the wrapper: two ids give a double and three give a triple. Any
        // other count (one, or four and more) gives a single built from the first id, so ids [a,
        // b, c, d] give AdUnitIdSingle(a).
        val adUnitId = when (adUnitIds.size) {
            2 -> AdUnitId.AdUnitIdDouble(adUnitIds[0], adUnitIds[1])
            3 -> AdUnitId.AdUnitIdTriple(adUnitIds[0], adUnitIds[1], adUnitIds[2])
            else -> AdUnitId.AdUnitIdSingle(adUnitIds[0])
        }
        // The stored option falls back to the key's default when it is missing, blank or matches
        // no LanguageOption value. runCatching also sends any exception from reading preferences
        // to the same default.
        val resultSelectedLanguage: Result<LanguageOption> = runCatching {
            FlagKeys.LanguageSettingKey.let { key ->
                val option = FeatureFlags.store.preferences()
                    .getString(key.key, key.defaultOption.value)
                    ?.takeIf { it.isNotBlank() }
                    ?: key.defaultOption.value
                LanguageOption.entries.find { it.value == option } ?: key.defaultOption
            }
        }
        val selected = resultSelectedLanguage.getOrNull() ?: FlagKeys.LanguageSettingKey.defaultOption
        val layout = adConfig.layoutFor(selected)
        return NativeConfig(
            adUnitId,
            layout,
            null,
            true,
            "PRELOAD_KEY_NATIVE_LFO1",
            FeatureFlags.store.isEnabled(FlagKeys.ShowPriceFlag)
        )
    }

    /**
     * Selecting a language does nothing here unless LfoOneFlag is on, and the language argument
     * itself is never used.
     */
    override fun onLanguageSelected(language: VslTemplate2LanguageModel) {
        if (FeatureFlags.store.isEnabled(FlagKeys.LfoOneFlag)) {
            AnalyticsHolder.firebaseAnalytics?.logEvent("complete_lfo1", null)
            openNextScreen(VslTemplate2Language2Activity::class.java)
        }
    }
}
