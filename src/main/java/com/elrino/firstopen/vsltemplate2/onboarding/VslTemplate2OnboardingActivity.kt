/*
 * Runs the onboarding pager, taking its layout and page list from a QuestionTemplateConfig read
 * lazily from AppConfigHolder. createPages turns each config item into a page: content items get a
 * native ad config keyed by their index plus an ad loader, while full-screen ad items carry
 * neither. initViews checks that the pager and dots indicator exist before the base setup runs,
 * then binds the indicator to the pager. finishOnboarding logs completion, resets the shared flow
 * config and hands the incoming extras plus the user's language code to the main activity.
 */
package com.elrino.firstopen.vsltemplate2.onboarding

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.ixlarel.chatbot.assistant.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import adhelper.PreloadKeys
import onboardingads.OnboardingAdStrategy

import analytics.AnalyticsHolder

import onboardingscreens.OnboardingAdFragment
import onboardingscreens.OnboardingContentFragment

import onboardingbase.BaseOnboardingActivity

import onboardingpage.OnboardingPage

import firstopenflow.FlowContainer

import sdkconfig.FlowConfig

import appconfig.AppConfigHolder
import quiz.QuestionTemplateConfig

class VslTemplate2OnboardingActivity : BaseOnboardingActivity() {

    companion object {
        const val startIndex = 0
    }

    /**
     * Throws on first access if the navigator config is not a QuestionTemplateConfig or has no
     * onboardConfig.
     */
    val onboardingConfigLazy: Lazy<OnboardingConfig> = lazy {
        (AppConfigHolder.holder.get() as QuestionTemplateConfig).onboardingConfig
    }

    // The onboarding config is loaded before the layout is inflated
    override val layoutResId: Int
        get() = onboardingConfigLazy.value.layoutResId

    /**
     * The same shared FlowContainer config is reset in finishOnboarding.
     */
    override fun getFlowConfig(): FlowConfig = FlowContainer.flowConfig

    override val viewPager: ViewPager
        get() = findViewById<ViewPager>(R.id.viewPagerOnboarding)!!

    fun getDotsIndicator(): DotsIndicator = findViewById<DotsIndicator>(R.id.indicatorPageOnboarding)!!

    /**
     * The id checks run first, so a layout missing either view fails with a named message instead
     * of an NPE from the !! getters.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<View?>(R.id.viewPagerOnboarding)
            ?: throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")

        findViewById<View?>(R.id.indicatorPageOnboarding)
            ?: throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")

        super.initViews(savedInstanceState)

        // Setup ViewPager and DotsIndicator
        getDotsIndicator().setViewPager(viewPager)
    }

    override fun createPages(): ArrayList<OnboardingPage<*>> {
        val listPages = arrayListOf<OnboardingPage<*>>()
        // The item index is both the page position and the ad slot; the item at index 2 gets its
        // key from onboardingKeyAd(2, forPage(2), its adUnitIds).
        onboardingConfigLazy.value.items.forEachIndexed { index, item ->
            when (item) {
                is OnboardingConfig.IOnboardingData.OnboardingContent -> {
                    val nativeConfig: NativeConfig = PreloadKeys.onboardingKeyAd(
                        index,
                        OnboardingAdStrategy.forPage(index),
                        item.nativeAdConfig.adUnitIds
                    )
                    val fragment = OnboardingContentFragment()
                    fragment.arguments = bundleOf("ARG_SCREEN_TYPE" to item)
                    val nativeAdHelper = createNativeAdLoader(nativeConfig)
                    listPages.add(
                        OnboardingPage(
                            fragment,
                            index,
                            nativeConfig,
                            nativeAdHelper
                        )
                    )
                }

                is OnboardingConfig.IOnboardingData.OnboardingAdFullScreen -> {
                    // Full-screen ad pages pass null for both the native config and the loader.
                    val fragment = OnboardingAdFragment()
                    fragment.arguments = bundleOf("ARG_SCREEN_TYPE" to item)
                    listPages.add(
                        OnboardingPage(
                            fragment,
                            index,
                            null,
                            null
                        )
                    )
                }

                else -> {
                    // Any other item subtype throws IllegalStateException and stops page creation.
                    error("No type declare for ${item.javaClass.simpleName}")
                }
            }
        }
        return listPages
    }

    override fun finishOnboarding() {
        AnalyticsHolder.firebaseAnalytics?.logEvent("complete_ob_flow", null)
        val configStore = FlowContainer
        // The language code below is read after this reset.
        configStore.flowConfig.reset()

        // Reuses the extras that launched this activity so they reach the main activity; a fresh
        // Bundle is used when there were none.
        val intent = intent.extras ?: Bundle()
        intent.putString(
            "ARG_KEY_SELECTED_LANGUAGE_CODE",
            configStore.flowConfig.userLanguageCode
        )
        AppConfigHolder.launchMainActivity(this, intent)
    }
}
