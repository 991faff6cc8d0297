/*
 * Builds an onboarding pager of up to four pages, each turned on or off by a remote feature flag,
 * and attaches a native ad configuration and loader to each content page. createPages reads fixed
 * item slots of the lazily built onboarding config. It picks ad unit ids and layouts from preload
 * state and flags, and numbers pages in the order they are added. When the base flow ends,
 * finishOnboarding either shows the billing screen or moves on to the main screen. The billing
 * listener set in onCreate sends every billing outcome to that same openNextScreen step.
 */
package com.elrino.firstopen.vsltemplate4.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import onboardingbase.BaseOnboardingActivity
import remoteconfig.RemoteConfigProvider
import remoteconfig.RemoteConfigKey
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.ixlarel.chatbot.assistant.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import admanager.ConfigContainer
import appconfig.AppConfigHolder
import adhelper.NativeConfigProvider
import adhelper.NativePreloadCheck
import adhelper.PreloadKeys
import onboardingads.OnboardingAdStrategy
import onboardingscreens.OnboardingContentFragment as FifthFragment
import onboardingscreens.OnboardingContentFragment as FourthFragment
import onboardingscreens.OnboardingContentFragment as SecondFragment
import onboardingscreens.OnboardingContentFragment as ThirdFragment
import onboardingscreens.OnboardingContentFragment as WelcomeFragment
import onboardingscreens.OnboardingContentFragment as ProgressFragment
import onboardingscreens.OnboardingContentFragment as ProgressFragmentAlt
import onboardingscreens.OnboardingContentFragment as ReviewFragment
import onboardingscreens.OnboardingContentFragment as ReviewFragmentAlt
import onboardingscreens.OnboardingAdFragment
import onboardingscreens.OnboardingConfigFactory
import onboardingpage.OnboardingPage
import callback.BillingCallbackHolder
import firstopenflow.FlowContainer
import featureflags.FeatureFlags
import featureflags.FlagKeys
import purchase.PurchaseManager
import sdkconfig.FlowConfig
import analytics.AnalyticsHolder

class VslTemplate4OnboardingActivity : BaseOnboardingActivity() {

    /**
     * Built once, on first use. layoutResId and createPages both read it, so the layout and the
     * page content come from the same instance.
     */
    private val onboardingConfig by lazy {
        OnboardingConfigFactory().buildConfig()
    }
    override fun getFlowConfig(): FlowConfig = FlowContainer.flowConfig

    override val layoutResId: Int
        get() = onboardingConfig.layoutResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener lives in a shared holder, so each onCreate replaces any earlier one.
        // Purchase, failure and dismiss all lead to openNextScreen, so any paywall outcome ends
        // onboarding.
        BillingCallbackHolder.listener = object : BillingCallbackHolder.Listener {
            override fun onPurchased(source: String) {
                openNextScreen()
            }

            override fun onFailure(source: String) {
                openNextScreen()
            }

            override fun onDismiss(source: String) {
                openNextScreen()
            }

        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Checked before super.initViews so that a layout without these ids fails with a clear
        // message instead of the NullPointerException raised by the !! getters at the bottom.
        if (findViewById<View?>(R.id.viewPagerOnboarding) == null) {
            throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        }
        if (findViewById<View?>(R.id.indicatorPageOnboarding) == null) {
            throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        }
        super.initViews(savedInstanceState)
        // Runs after the base setup so the indicator binds to the pager as configured there.
        indicator.setViewPager(viewPager)
    }

    /**
     * Each block reads a fixed slot of onboardingConfig.items (0, 1, 2, 3) no matter what earlier
     * flags chose, but the page position is items.size at insertion. For example, with screen 1
     * off and screen 2 on, slot 1 becomes page 0.
     */
    override fun createPages(): ArrayList<OnboardingPage<*>> {
        val items = ArrayList<OnboardingPage<*>>()
        val remoteConfig = FeatureFlags.store

        if (remoteConfig.isEnabled(FlagKeys.OnboardingScreen1Enabled)) {
            val content = onboardingConfig.items[0] as IOnboardingData.OnboardingContent
            // Preloaded LFO2 floors win, then preloaded OB1 floors, then enabled OB1 floors
            val floorConfig: NativeConfig? = when {
                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> NativeConfigProvider.config1()
                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> NativeConfigProvider.config2()
                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ->
                    PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR")

                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ->
                    PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")

                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") ->
                    PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")

                else -> {
                    // Reached only when none of the five keys above is preloaded. It falls back to
                    // whichever OB1 floor key the current ad config holds, checked in the same
                    // order, or null if it holds none.
                    val preloadAdManager = ConfigContainer.store.current()
                    when {
                        preloadAdManager.hasKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ->
                            PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR")

                        preloadAdManager.hasKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ->
                            PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")

                        preloadAdManager.hasKey("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") ->
                            PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")

                        else -> null
                    }
                }
            }

            // The all-price config supplies the fallback ad unit, preload key and layout when no
            // floor config was found.
            val nativeDefaultConfig = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
            var adUnitId = nativeDefaultConfig.adUnitId
            if (floorConfig != null) {
                val floorAdUnitId = floorConfig.adUnitId
                // Example: with a floor config and Ob1TwoFloor on, this gives AdUnitIdDouble(floor
                // id, all-price id); with Ob1TwoFloor off, only the floor unit is used. Both casts
                // need AdUnitIdSingle values and throw ClassCastException otherwise.
                adUnitId = if (remoteConfig.isEnabled(FlagKeys.Ob1TwoFloor)) {
                    AdUnitId.AdUnitIdDouble(
                        (floorAdUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                        (adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                    )
                } else {
                    floorAdUnitId
                }
            } else if (
                remoteConfig.isEnabled(FlagKeys.NativeOb1FloorThird) && remoteConfig.isEnabled(FlagKeys.NativeOb1AllPrice) ||
                remoteConfig.isEnabled(FlagKeys.NativeOb1FloorFirst) && remoteConfig.isEnabled(FlagKeys.NativeOb1AllPrice) ||
                remoteConfig.isEnabled(FlagKeys.NativeOb1FloorSecond) && remoteConfig.isEnabled(FlagKeys.NativeOb1AllPrice)
            ) {
                // With no floor config, any of the three floor flags combined with
                // NativeOb1AllPrice puts the OB1 high-floor unit ahead of the all-price unit.
                val highFloorAdUnitId = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB1_2FLOOR").adUnitId
                adUnitId = AdUnitId.AdUnitIdDouble(
                    (highFloorAdUnitId as AdUnitId.AdUnitIdSingle).adUnitId,
                    (adUnitId as AdUnitId.AdUnitIdSingle).adUnitId
                )
            }
            val preloadKey = floorConfig?.preloadKey ?: nativeDefaultConfig.preloadKey
            val layout = floorConfig?.layout ?: nativeDefaultConfig.layout
            // Computed from flags alone. For example, with no floor config and only Ob1TwoFloor
            // on, the ad unit stays single but autoPreload is true.
            val isDoubleAd =
                remoteConfig.isEnabled(FlagKeys.NativeOb1FloorThird) && remoteConfig.isEnabled(FlagKeys.NativeOb1AllPrice) ||
                        remoteConfig.isEnabled(FlagKeys.NativeOb1FloorFirst) && remoteConfig.isEnabled(FlagKeys.NativeOb1AllPrice) ||
                        remoteConfig.isEnabled(FlagKeys.NativeOb1FloorSecond) && remoteConfig.isEnabled(FlagKeys.NativeOb1AllPrice) ||
                        remoteConfig.isEnabled(FlagKeys.Ob1TwoFloor)
            val config = NativeConfig(adUnitId, layout, preloadKey = preloadKey, autoPreload = isDoubleAd)

            // VslTemplateV1 takes precedence over preload state. Otherwise the branch follows the
            // first preloaded OB1 floor key, checked in the same order as for floorConfig. Every
            // branch passes the content under "ARG_SCREEN_TYPE".
            val fragment = when {
                FeatureFlags.store.isEnabled(FlagKeys.VslTemplateV1) -> {
                    WelcomeFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR") -> {
                    SecondFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") -> {
                    ThirdFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                NativePreloadCheck.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") -> {
                    FourthFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                else -> {
                    FifthFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
            }
            // The position is read before the add, so it equals the page's index in the returned
            // list.
            items.add(
                OnboardingPage(
                    fragment,
                    items.size,
                    config,
                    createNativeAdLoader(config)
                )
            )
        }

        if (remoteConfig.isEnabled(FlagKeys.OnboardingScreen2Enabled)) {
            val content = onboardingConfig.items[1] as IOnboardingData.OnboardingContent
            val adUnitIds = content.nativeAdConfig.adUnitIds
            // Ads for this page come from the content's own ad unit ids and are keyed by the fixed
            // slot index 1 and its page strategy, not by the runtime position.
            val config = PreloadKeys.onboardingKeyAd(1, OnboardingAdStrategy.forPage(1), adUnitIds)
            val fragment = when {
                FeatureFlags.store.isEnabled(FlagKeys.VslTemplateV1) -> {
                    ProgressFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                else -> {
                    ProgressFragmentAlt().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
            }
            items.add(
                OnboardingPage(
                    fragment,
                    items.size,
                    config,
                    createNativeAdLoader(config)
                )
            )
        }

        if (remoteConfig.isEnabled(FlagKeys.OnboardingFullScreenEnabled)) {
            // Slot 2 must hold an OnboardingAdFullScreen, unlike the content slots; any other type
            // throws ClassCastException here.
            val screen = onboardingConfig.items[2] as IOnboardingData.OnboardingAdFullScreen
            val fragment = OnboardingAdFragment().apply {
                arguments = bundleOf("ARG_SCREEN_TYPE" to screen)
            }
            // The full-screen page has no native config and no native ad loader.
            items.add(OnboardingPage(fragment, items.size, null, null))
        }

        if (remoteConfig.isEnabled(FlagKeys.OnboardingScreen4Enabled)) {
            val content = onboardingConfig.items[3] as IOnboardingData.OnboardingContent
            val adUnitIds = content.nativeAdConfig.adUnitIds
            // Built the same way as the second page, using slot index 3.
            val config = PreloadKeys.onboardingKeyAd(3, OnboardingAdStrategy.forPage(3), adUnitIds)
            val fragment = when {
                FeatureFlags.store.isEnabled(FlagKeys.VslTemplateV1) -> {
                    ReviewFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                else -> {
                    ReviewFragmentAlt().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
            }
            items.add(
                OnboardingPage(
                    fragment,
                    items.size,
                    config,
                    createNativeAdLoader(config)
                )
            )
        }

        // The list is empty when all four page flags are off.
        return items
    }

    override fun finishOnboarding() {
        // Logged before branching, so the event fires whether or not the paywall is shown.
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_ob_flow", null)
        val billingConfig = RemoteConfigProvider.remoteConfig
        // A substring match on the placements string. The paywall opens only for users who have
        // not purchased, and its outcome reaches openNextScreen through the listener set in
        // onCreate, not through this method.
        if (billingConfig.getString(RemoteConfigKey.PAYWALL_PLACEMENTS).contains("after_onboarding") &&
            !PurchaseManager.getInstance().isPurchased
        ) {
            startActivity(Intent(this, VslBillingActivity::class.java).apply {
                putExtra("source", "after_onboarding")
            })
        } else {
            openNextScreen()
        }
    }

    fun openNextScreen() {
        // Carries the activity's incoming extras forward, or an empty bundle when there are none.
        // The language code from the flow config replaces any value already under that key.
        val newBundle = intent.extras ?: bundleOf()
        newBundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", FlowContainer.flowConfig.userLanguageCode)
        AppConfigHolder.launchMainActivity(this@VslTemplate4OnboardingActivity, newBundle)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Looked up on every access; the !! throws if the id is missing, which initViews checks for
     * first.
     */
    override val viewPager: ViewPager
        get() = findViewById<ViewPager>(R.id.viewPagerOnboarding)!!

    val indicator: DotsIndicator
        get() = findViewById<DotsIndicator>(R.id.indicatorPageOnboarding)!!
}
