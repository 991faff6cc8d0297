package com.elrino.firstopen.vsltemplate2.onboarding

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.ixlarel.chatbot.assistant.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import adunits.OnboardingAdUnits
import adunits.buildNativeConfig

import analytics.AnalyticsHolder

import fragment.OnboardingAdFullScreenFragment
import fragment.OnboardingContentFragment

import onboarding.BaseOnboardingActivity

import pages.OnboardingPage

import prefs.OnboardingPreferences

import storage.FirstOpenStorage

import template.FirstOpenNavigator
import template.VslTemplate2Config

class VslTemplate2OnboardingActivity : BaseOnboardingActivity() {

    companion object {
        const val startIndex = 0
    }

    /**
     * Throws on first access if the navigator config is not a VslTemplate2Config or has no
     * onboardConfig.
     */
    val onboardingConfigLazy: Lazy<OnboardingConfig> = lazy {
        (FirstOpenNavigator.getConfig() as VslTemplate2Config).onboardConfig!!
    }

    override fun getLayoutResId(): Int {
        // Loads the onboarding config before the layout is inflated
        onboardingConfigLazy.value
        return R.layout.activity_intro
    }

    override fun getScreenTransition(): FirstOpenStorage = OnboardingPreferences.getInstance()

    override fun getViewPager(): ViewPager = findViewById(R.id.viewPagerOnboarding)

    fun getDotsIndicator(): DotsIndicator = findViewById(R.id.indicatorPageOnboarding)

    override fun setupViews(savedInstanceState: Bundle?) {
        // Fails with a clear message if the layout lacks either view, before the base setup or
        // indicator binding touch them.
        findViewById<View?>(R.id.viewPagerOnboarding)
            ?: throw IllegalArgumentException("Require id viewPagerOnboarding as ViewPager for activity_onboarding.xml")

        findViewById<View?>(R.id.indicatorPageOnboarding)
            ?: throw IllegalArgumentException("Require id indicatorPageOnboarding as DotsIndicator for activity_onboarding.xml")

        super.setupViews(savedInstanceState)

        // Setup ViewPager and DotsIndicator
        getDotsIndicator().b(getViewPager())
    }

    /**
     * Builds one page per config entry, keeping its position as the page index. An empty config
     * gives no pages. Only content pages get a native config and ad helper. Full-screen ad pages
     * pass nulls, and any other entry type throws.
     */
    override fun buildPages(): ArrayList<OnboardingPage<out Any?>> {
        val listPages = arrayListOf<OnboardingPage<out Any?>>()
        onboardingConfigLazy.value.onboardingData.forEachIndexed { index, item ->
            when (item) {
                is OnboardingConfig.IOnboardingData.OnboardingContent -> {
                    val nativeConfig: NativeConfig = buildNativeConfig(
                        index,
                        OnboardingAdUnits.getNativeOnboardingLanguage(index),
                        item.nativeAdUnit.adUnitIds
                    )
                    val fragment = OnboardingContentFragment()
                    fragment.arguments = bundleOf("ARG_SCREEN_TYPE" to item)
                    val nativeAdHelper = createNativeAdHelper(nativeConfig)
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
                    val fragment = OnboardingAdFullScreenFragment()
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
                    error("No type declare for ${item.javaClass.simpleName}")
                }
            }
        }
        return listPages
    }

    /**
     * Marks onboarding complete before navigating. The next screen gets the incoming extras plus
     * the stored language code.
     */
    override fun completeOnboardingFlow() {
        AnalyticsHolder.firebaseAnalytics?.a(null, "complete_ob_flow")
        val configStore = OnboardingPreferences
        configStore.getInstance().markOnboardingCompleted()

        val intent = intent.extras ?: Bundle()
        intent.putString(
            "ARG_KEY_SELECTED_LANGUAGE_CODE",
            configStore.getInstance().getSelectedLanguageCode()
        )
        FirstOpenNavigator.openNextScreen(this, intent)
    }
}
