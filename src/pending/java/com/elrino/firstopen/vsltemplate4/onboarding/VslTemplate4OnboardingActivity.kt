package com.elrino.firstopen.vsltemplate4.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import base.BaseOnboardingActivity
import billingconfig.BillingConfigHolder
import billingconfig.PaywallTrigger
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.ixlarel.chatbot.assistant.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import launcher.FirstOpenLauncher
import lfo.LfoNativePreload
import lfoconfig.LfoNativeConfigs
import locale.LocaleHelper
import nativeconfig.OnboardingAdConfig
import nativeconfig.OnboardingNativeConfigs
import ob1.FifthFragment
import ob1.FourthFragment
import ob1.SecondFragment
import ob1.ThirdFragment
import ob1.WelcomeFragment
import ob2.ProgressFragment
import ob2.ProgressFragmentAlt
import ob4.ReviewFragment
import ob4.ReviewFragmentAlt
import obfullscreen.FullScreenAdFragment
import page.OnboardingPage
import paywall.PaywallCallbacks
import paywallcallback.PaywallListener
import preload.PreloadAdManager
import provider.ILocaleProvider
import purchase.PurchaseManager
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigHolder
import util.AnalyticsHolder
import util.SdkGuard

class VslTemplate4OnboardingActivity : BaseOnboardingActivity() {

    private val onboardingConfig by lazy {
        OnboardingConfig()
    }
    override val localeProvider: ILocaleProvider
        get() = LocaleHelper.instance

    override val layoutResId: Int
        get() {
            return with(onboardingConfig) {
                R.layout.activity_intro
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialization runs before super.onCreate, so it happens ahead of anything the base
        // class sets up, and only when the launcher is uninitialized or has no config.
        if (!FirstOpenLauncher.isInitialized || FirstOpenLauncher.config == null) {
            SdkGuard.ensureInitialized(this)
        }
        super.onCreate(savedInstanceState)
        // Every paywall outcome, whether success, failure or dismissal, continues to the main
        // screen, so the user always leaves onboarding. The shared listener is replaced on each
        // onCreate.
        PaywallCallbacks.listener = object : PaywallListener {
            override fun onSuccess(source: String) {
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
        // Both ids are checked before super.initViews so a layout without them fails with a clear
        // message. The viewPager and indicator getters return non-null types and would otherwise
        // fail less clearly.
        if (findViewById<View?>(R.id.viewPagerOnboarding) == null) {
            throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        }
        if (findViewById<View?>(R.id.indicatorPageOnboarding) == null) {
            throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        }
        super.initViews(savedInstanceState)
        indicator.b(viewPager)
    }

    override fun createOnboardingItems(): ArrayList<OnboardingPage> {
        val items = ArrayList<OnboardingPage>()
        val remoteConfig = RemoteConfigHolder.remoteConfig

        if (remoteConfig.getBoolean(RemoteConfig.OnboardingScreen1Enabled)) {
            // Screens map to fixed positions in dataOnboardings: 0, 1 and 3 must be
            // OnboardingContent and 2 must be OnboardingAdFullScreen, or the cast throws
            // ClassCastException.
            val content = onboardingConfig.dataOnboardings[0] as IOnboardingData.OnboardingContent
            // Preloaded LFO2 floors win, then preloaded OB1 floors, then enabled OB1 floors
            val floorConfig: NativeConfig? = when {
                LfoNativePreload.hasPreload("PRELOAD_KEY_NATIVE_LFO2_2FLOOR") -> LfoNativeConfigs.getNativeLfo2Floor(null)
                LfoNativePreload.hasPreload("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1") -> LfoNativeConfigs.getNativeLfo2Floor1(null)
                OnboardingAdConfig.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ->
                    OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR")

                OnboardingAdConfig.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ->
                    OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")

                OnboardingAdConfig.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") ->
                    OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")

                else -> {
                    // This is reached only when no key is preloaded. It falls back to keys that
                    // are merely enabled, in the same order, and yields null when none is enabled.
                    val preloadAdManager = PreloadAdManager.instance
                    when {
                        preloadAdManager.isPreloadKeyEnabled("PRELOAD_KEY_NATIVE_OB1_2FLOOR") ->
                            OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR")

                        preloadAdManager.isPreloadKeyEnabled("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") ->
                            OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1")

                        preloadAdManager.isPreloadKeyEnabled("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") ->
                            OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2")

                        else -> null
                    }
                }
            }

            val nativeDefaultConfig = OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE")
            // The ALL_PRICE unit is the fallback and the second half of any double unit.
            var adUnitId = nativeDefaultConfig.adUnitId
            if (floorConfig != null) {
                val floorAdUnitId = floorConfig.adUnitId
                // The floor id goes first and the all-price id second. Both casts assume single
                // ids and throw ClassCastException on an AdUnitIdDouble.
                adUnitId = if (remoteConfig.isNativeOb1DoubleEnabled()) {
                    AdUnitId.AdUnitIdDouble(
                        (floorAdUnitId as AdUnitId.AdUnitIdSingle).id,
                        (adUnitId as AdUnitId.AdUnitIdSingle).id
                    )
                } else {
                    floorAdUnitId
                }
            } else if (
                remoteConfig.getBoolean(RemoteConfig.NativeOb1FloorThird) && remoteConfig.getBoolean(RemoteConfig.NativeOb1AllPrice) ||
                remoteConfig.getBoolean(RemoteConfig.NativeOb1FloorFirst) && remoteConfig.getBoolean(RemoteConfig.NativeOb1AllPrice) ||
                remoteConfig.getBoolean(RemoteConfig.NativeOb1FloorSecond) && remoteConfig.getBoolean(RemoteConfig.NativeOb1AllPrice)
            ) {
                // With no floor config, any floor flag combined with NativeOb1AllPrice pairs the
                // OB1_2FLOOR unit with the all-price unit.
                val highFloorAdUnitId = OnboardingNativeConfigs.nativeConfigFor("PRELOAD_KEY_NATIVE_OB1_2FLOOR").adUnitId
                adUnitId = AdUnitId.AdUnitIdDouble(
                    (highFloorAdUnitId as AdUnitId.AdUnitIdSingle).id,
                    (adUnitId as AdUnitId.AdUnitIdSingle).id
                )
            }
            // The preload key and layout follow the floor config when there is one, otherwise the
            // all-price default.
            val preloadKey = floorConfig?.preloadKey ?: nativeDefaultConfig.preloadKey
            val layout = floorConfig?.layout ?: nativeDefaultConfig.layout
            // True when any floor flag is combined with NativeOb1AllPrice, or when the OB1 double
            // flag is on.
            val isDoubleAd =
                remoteConfig.getBoolean(RemoteConfig.NativeOb1FloorThird) && remoteConfig.getBoolean(RemoteConfig.NativeOb1AllPrice) ||
                        remoteConfig.getBoolean(RemoteConfig.NativeOb1FloorFirst) && remoteConfig.getBoolean(RemoteConfig.NativeOb1AllPrice) ||
                        remoteConfig.getBoolean(RemoteConfig.NativeOb1FloorSecond) && remoteConfig.getBoolean(RemoteConfig.NativeOb1AllPrice) ||
                        remoteConfig.isNativeOb1DoubleEnabled()
            val config = NativeConfig(adUnitId, layout, preloadKey, isDoubleAd)

            // The V1 template wins. Otherwise the first preloaded OB1 floor key picks the
            // fragment, in the same order as above, and FifthFragment covers every other case,
            // including LFO2-only preloads.
            val fragment = when {
                OnboardingAdConfig.isVslTemplateV1() -> {
                    WelcomeFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                OnboardingAdConfig.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR") -> {
                    SecondFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                OnboardingAdConfig.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_1") -> {
                    ThirdFragment().apply {
                        arguments = bundleOf("ARG_SCREEN_TYPE" to content)
                    }
                }
                OnboardingAdConfig.isPreloaded("PRELOAD_KEY_NATIVE_OB1_2FLOOR_2") -> {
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
            items.add(
                OnboardingPage(
                    fragment,
                    System.nanoTime(),
                    config,
                    createPreloader(config)
                )
            )
        }

        if (remoteConfig.getBoolean(RemoteConfig.OnboardingScreen2Enabled)) {
            val content = onboardingConfig.dataOnboardings[1] as IOnboardingData.OnboardingContent
            val adUnitIds = content.adConfig.adUnitIds
            // Index 1 matches the dataOnboardings position used for this screen.
            val config = OnboardingNativeConfigs.createNativeConfig(1, OnboardingAdConfig.nativeKeyFor(1), adUnitIds)
            val fragment = when {
                OnboardingAdConfig.isVslTemplateV1() -> {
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
                    System.nanoTime(),
                    config,
                    createPreloader(config)
                )
            )
        }

        if (remoteConfig.getBoolean(RemoteConfig.OnboardingFullScreenEnabled)) {
            val screen = onboardingConfig.dataOnboardings[2] as IOnboardingData.OnboardingAdFullScreen
            val fragment = FullScreenAdFragment().apply {
                arguments = bundleOf("ARG_SCREEN_TYPE" to screen)
            }
            // The full-screen page passes 0L with no native config and no preloader, unlike the
            // content pages, which pass System.nanoTime().
            items.add(OnboardingPage(fragment, 0L, null, null))
        }

        if (remoteConfig.getBoolean(RemoteConfig.OnboardingScreen4Enabled)) {
            val content = onboardingConfig.dataOnboardings[3] as IOnboardingData.OnboardingContent
            val adUnitIds = content.adConfig.adUnitIds
            val config = OnboardingNativeConfigs.createNativeConfig(3, OnboardingAdConfig.nativeKeyFor(3), adUnitIds)
            val fragment = when {
                OnboardingAdConfig.isVslTemplateV1() -> {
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
                    System.nanoTime(),
                    config,
                    createPreloader(config)
                )
            )
        }

        // Empty when all four screen flags are off.
        return items
    }

    override fun onFlowFinished() {
        AnalyticsHolder.firebaseAnalytics?.a(null, "complete_ob_flow")
        val billingConfig = BillingConfigHolder.config
        // This is a substring match, so any trigger value containing "after_onboarding" opens the
        // paywall for users who have not purchased. Moving on from the paywall is then left to the
        // paywall listener.
        if (billingConfig.getString(PaywallTrigger).contains("after_onboarding") &&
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
        // The launch extras are forwarded to the main screen, or an empty bundle when there are
        // none. The selected language code overwrites any value already stored under that key.
        val newBundle = intent.extras ?: bundleOf()
        newBundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", LocaleHelper.instance.getSelectedLanguageCode())
        FirstOpenLauncher.openMainScreen(this@VslTemplate4OnboardingActivity, newBundle)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override val viewPager: ViewPager
        get() = findViewById(R.id.viewPagerOnboarding)

    val indicator: DotsIndicator
        get() = findViewById(R.id.indicatorPageOnboarding)
}
