/*
 * Runs the onboarding screen: it builds one page per configured item, shows the pages in a
 * ViewPager and ties them to a dots indicator. Content pages get a native ad config and a loader.
 * The first page picks its ad unit from whichever two-floor preload is ready and from feature
 * flags. Full-screen ad pages carry no native config. Finishing logs an event, resets the flow
 * config and launches the main activity with the user's language code.
 */
package com.elrino.firstopen.vsltemplate3.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import admanager.ConfigContainer
import adhelper.PreloadKeys
import appconfig.AppConfigHolder
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.ixlarel.chatbot.assistant.R
import analytics.AnalyticsHolder
import featureflags.FeatureFlags
import featureflags.FlagKeys
import firstopenflow.FlowContainer
import onboardingads.OnboardingAdStrategy
import onboardingbase.BaseOnboardingActivity
import onboardingpage.OnboardingPage
import onboardingscreens.OnboardingAdFragment
import onboardingscreens.OnboardingConfigFactory
import onboardingscreens.OnboardingContentFragment
import sdkconfig.FlowConfig

class VslTemplate3OnboardingActivity : BaseOnboardingActivity() {

    // Makes sure the onboarding config is initialized
    override val layoutResId: Int
        get() = onboardingConfig.layoutResId

    override fun getFlowConfig(): FlowConfig {
        return FlowContainer.flowConfig
    }

    /**
     * Throws IllegalArgumentException if either required view is missing, before the base setup
     * runs. The indicator is attached only after super.initViews returns.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        if (findViewById<View>(R.id.viewPagerOnboarding) == null) {
            throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        }
        if (findViewById<View>(R.id.indicatorPageOnboarding) == null) {
            throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        }
        super.initViews(savedInstanceState)
        getDotsIndicator().setViewPager(viewPager)
    }

    /**
     * Built once, on first access from layoutResId or createPages, and reused after that.
     */
    private val onboardingConfig by lazy {
        OnboardingConfigFactory().buildConfig()
    }

    override val viewPager: ViewPager
        get() = findViewById<ViewPager>(R.id.viewPagerOnboarding)!!

    fun getDotsIndicator(): DotsIndicator {
        return findViewById<DotsIndicator>(R.id.indicatorPageOnboarding)!!
    }

    /**
     * Each config item becomes a page at its list position. Any item type other than the two
     * handled here throws IllegalStateException.
     */
    override fun createPages(): ArrayList<OnboardingPage<*>> {
        return ArrayList(onboardingConfig.items.mapIndexed { index, data ->
            when (data) {
                is IOnboardingData.OnboardingContent -> {
                    val nativeConfig = if (index == START_INDEX) {
                        // First screen: use the first available 2-floor preload, falling back to the all-price one
                        val store = ConfigContainer.store
                        // The three two-floor keys are checked in this fixed order and the first
                        // preloaded one wins. If none is preloaded, the key is null.
                        val nativeObPreloadKey = if(store.current().isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR")) "PRELOAD_KEY_NATIVE_OB1_2FLOOR"
                        else if(store.current().isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")) "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1"
                        else if(store.current().isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")) "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2"
                        else null

                        val paramPreload = nativeObPreloadKey?.let { PreloadKeys.resolve(it) }
                        val paramAllPreload = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
                        // The all-price unit is the default and is kept when no preload is found
                        // and Ob1TwoFloor is off.
                        var adUnitId = paramAllPreload.adUnitId
                        if (paramPreload != null) {
                            val preloadAdUnitId = paramPreload.adUnitId
                            // With NewUser on, the preload unit and the all-price unit are paired.
                            // Both casts need AdUnitIdSingle values. Example: if only the _1 key
                            // is preloaded, the result is AdUnitIdDouble(_1 unit, all-price unit).
                            adUnitId = if(FeatureFlags.store.isEnabled(FlagKeys.NewUser)) {
                                AdUnitId.AdUnitIdDouble(
                                    (preloadAdUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                                    (adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                                )
                            } else preloadAdUnitId
                        } else if (FeatureFlags.store.isEnabled(FlagKeys.Ob1TwoFloor)) {
                            // With no preload ready but Ob1TwoFloor on, the unit of the first
                            // two-floor key is paired with the all-price unit.
                            val floorAdUnitId = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR").adUnitId
                            adUnitId = AdUnitId.AdUnitIdDouble(
                                (floorAdUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                                (adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                            )
                        }
                        // The tag and layout follow the found preload; otherwise they follow the
                        // all-price entry, even when a two-floor unit was paired in.
                        val tag = paramPreload?.preloadKey ?: paramAllPreload.preloadKey
                        val layoutId = paramPreload?.layout ?: paramAllPreload.layout
                        // autoPreload is true when either of the two flags is on.
                        NativeConfig(
                            adUnitId,
                            layoutId,
                            preloadKey = tag,
                            autoPreload = FeatureFlags.store.isEnabled(FlagKeys.Ob1TwoFloor) || FeatureFlags.store.isEnabled(FlagKeys.NewUser)
                        )
                    } else {
                        // Pages after the first get their config from the page index and that
                        // index's ad strategy.
                        PreloadKeys.onboardingKeyAd(
                            index, OnboardingAdStrategy.forPage(index), data.nativeAdConfig.adUnitIds
                        )
                    }
                    val fragment = OnboardingContentFragment()
                    // The fragment receives its config item under ARG_SCREEN_TYPE.
                    fragment.arguments = bundleOf("ARG_SCREEN_TYPE" to data)
                    OnboardingPage(
                        fragment, index, nativeConfig, createNativeAdLoader(
                            nativeConfig
                        )
                    )
                }

                is IOnboardingData.OnboardingAdFullScreen -> {
                    val fragment = OnboardingAdFragment()
                    fragment.arguments = bundleOf("ARG_SCREEN_TYPE" to data)
                    // Full-screen ad pages have no native config and no ad loader.
                    OnboardingPage(fragment, index, null, null)
                }

                else -> throw IllegalStateException("No type declare for ${data.javaClass.simpleName}")
            }
        })
    }

    /**
     * The language code is read after reset() and added to the incoming extras, or to a new bundle
     * when the intent has none.
     */
    override fun finishOnboarding() {
        // The event is logged only when the analytics instance is non-null.
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_ob_flow", null)
        FlowContainer.flowConfig.reset()
        val extras = intent.extras ?: bundleOf()
        val selectedLanguageCode = FlowContainer.flowConfig.userLanguageCode
        extras.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", selectedLanguageCode)
        AppConfigHolder.launchMainActivity(this, extras)
    }

    companion object {
        /**
         * The page at this index gets the preload-based ad selection.
         */
        const val START_INDEX = 0
    }
}
