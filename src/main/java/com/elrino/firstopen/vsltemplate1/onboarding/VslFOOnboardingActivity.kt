/*
 * Runs the onboarding pager. A lazily built OnboardingConfig supplies both the layout and the
 * ordered list of screens. createPages wraps each screen in a page around either a content
 * fragment or a full-screen ad fragment. initViews checks that the pager and indicator views exist
 * before the base setup runs, then binds the dots to the pager. finishOnboarding logs a completion
 * event, resets the shared flow config and launches the main activity, forwarding the intent
 * extras plus the user's language code.
 */
package com.elrino.firstopen.vsltemplate1.onboarding

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager

import analytics.AnalyticsHolder

import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.ixlarel.chatbot.assistant.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import firstopenflow.FlowContainer
import appconfig.AppConfigHolder
import onboardingads.OnboardingAdStrategy
import adhelper.PreloadKeys
import onboardingbase.BaseOnboardingActivity
import onboardingpage.OnboardingPage
import onboardingscreens.OnboardingAdFragment
import onboardingscreens.OnboardingConfigFactory
import onboardingscreens.OnboardingContentFragment
import sdkconfig.FlowConfig

class VslFOOnboardingActivity : BaseOnboardingActivity() {
    companion object {
        const val START_PAGE_INDEX = 0
    }

    /**
     * layoutResId and createPages both read this one instance, so the layout and the screen list
     * come from a single config build.
     */
    private val onboardingConfig: OnboardingConfig by lazy {
        OnboardingConfigFactory().buildConfig()
    }

    override val layoutResId: Int
        get() = onboardingConfig.layoutResId

    override fun getFlowConfig(): FlowConfig = FlowContainer.flowConfig

    /**
     * These checks run before super.initViews and before the non-null assertions in the viewPager
     * and dotsIndicator getters. A layout missing either id therefore fails with a descriptive
     * message instead of a bare NullPointerException.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.viewPagerOnboarding)
            ?: throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")
        findViewById<View>(R.id.indicatorPageOnboarding)
            ?: throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")
        super.initViews(savedInstanceState)
        dotsIndicator.setViewPager(viewPager)
    }

    override fun createPages(): ArrayList<OnboardingPage<*>> {
        val pages: ArrayList<OnboardingPage<*>> = arrayListOf()
        // The list position serves as the page index, the ad strategy page and the preload key
        // page, so reordering config items changes which ad settings each page gets. Any item that
        // is neither type throws IllegalStateException through error().
        onboardingConfig.items.forEachIndexed { index, screen ->
            val onboardingPage = when (screen) {
                is OnboardingConfig.IOnboardingData.OnboardingContent -> {
                    // Only content screens get a native ad. Its key is built from the page index,
                    // the per-page strategy and the screen's ad unit ids, and the same config
                    // feeds the loader.
                    val nativeConfig = PreloadKeys.onboardingKeyAd(
                        pageIndex = index,
                        adRequestStrategy = OnboardingAdStrategy.forPage(index),
                        adIds = screen.nativeAdConfig.adUnitIds
                    )
                    OnboardingPage(
                        OnboardingContentFragment().apply {
                            arguments = bundleOf(
                                "ARG_SCREEN_TYPE" to screen
                            )
                        },
                        index = index,
                        nativeConfig = nativeConfig,
                        nativeAdLoader = createNativeAdLoader(nativeConfig)
                    )
                }

                is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen -> {
                    // Full-screen ad pages carry no native config and no loader. Their fragment
                    // receives the screen object through the same ARG_SCREEN_TYPE argument.
                    val fragment = OnboardingAdFragment().apply {
                        arguments = bundleOf(
                            "ARG_SCREEN_TYPE" to screen
                        )
                    }
                    OnboardingPage(
                        fragment,
                        index = index,
                        nativeConfig = null,
                        nativeAdLoader = null
                    )
                }

                else -> error("No type declare for ${screen.javaClass.simpleName}")
            }
            pages.add(onboardingPage)
        }
        return pages
    }

    override fun finishOnboarding() {
        val totalFlowEvent = "complete_ob_flow"
        AnalyticsHolder.firebaseAnalytics?.logEvent(totalFlowEvent, null)
        // The language code is read after this reset, so the bundle gets whatever value
        // userLanguageCode holds once the reset has run.
        FlowContainer.flowConfig.reset()

        val bundle = intent.extras ?: bundleOf()
        bundle.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", FlowContainer.flowConfig.userLanguageCode)
        AppConfigHolder.launchMainActivity(this@VslFOOnboardingActivity, bundle)
    }

    /**
     * The view is looked up on every access rather than cached, and the getter throws if no view
     * with this id has been set yet.
     */
    override val viewPager: ViewPager
        get() = findViewById<ViewPager>(R.id.viewPagerOnboarding)!!

    val dotsIndicator: DotsIndicator
        get() = findViewById<DotsIndicator>(R.id.indicatorPageOnboarding)!!
}
