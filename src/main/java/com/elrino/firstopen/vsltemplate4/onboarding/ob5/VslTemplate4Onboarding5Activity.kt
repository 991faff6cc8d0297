/*
 * Runs the fifth onboarding screen, which shows a native ad slot with a shimmer placeholder and a
 * skip control, and logs view and completion analytics. initViews first checks that the layout has
 * the three required views and records the start time. It then either hides the ad and shimmer
 * when the NativeOb5 flag is off, or builds a native ad loader tied to the ad container and
 * shimmer. Skip visibility flows only through adReadyData: the flag branch posts true, and the
 * loader's state stream posts true only for Loaded. Tapping skip finishes the activity, and a
 * source dismissal reported through OnboardingEvents opens the next screen with the language code
 * added.
 */
package com.elrino.firstopen.vsltemplate4.onboarding.ob5

import adcallback.AdFlowCallback
import adhelper.PreloadKeys
import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import onboardingbase.BaseOnboardingActivity
import com.elrino.firstopen.core.ads.NativeAdFactory
import featureflags.FeatureFlags
import featureflags.FlagKeys
import helper.AdNativeState
import request.AdRequest
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R
import kotlinx.coroutines.launch
import onboardingflow.OnboardingEvents
import firstopenflow.FlowContainer
import appconfig.AppConfigHolder
import sdkconfig.FlowConfig

class VslTemplate4Onboarding5Activity : BaseOnboardingActivity() {
    /**
     * Epoch milliseconds set in initViews; it stays 0 until initViews runs.
     */
    private var startTime: Long = 0

    override val layoutResId by lazy { R.layout.native_shimmer_ob5 }

    /**
     * Values come from either the flag branch or the ad state collector, and are delivered on the
     * main thread to the single observer registered in initViews.
     */
    val adReadyData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    override fun onDestroy() {
        super.onDestroy()
        // startTime is set in initViews, so this is the time in milliseconds from first render
        // to destroy, sent as engagement_time.
        val duration = System.currentTimeMillis() - startTime
        val bundle = bundleOf("engagement_time" to duration)
        AnalyticsHolder.firebaseAnalytics?.logEvent("ob5_complete", bundle)
    }

    /**
     * Logged on every resume, so returning from another screen counts as another view, in addition
     * to the one logged in initViews.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHolder.firebaseAnalytics?.logEvent("ob5_view", null)
    }

    override fun getFlowConfig(): FlowConfig {
        return FlowContainer.flowConfig
    }

    override fun initViews(bundle: Bundle?) {
        AppConfigHolder.log("VslTemplate4Onboarding5Activity is showing")
        // Fails fast with a descriptive message if the layout lacks any of the three views that
        // later lookups force-unwrap by id.
        findViewById<View?>(R.id.nativeAdView)
            ?: throw IllegalArgumentException("Require id nativeAdView as FrameLayout for OB5 layout")
        findViewById<View?>(R.id.shimmerContainerNative)
            ?: throw IllegalArgumentException("Require id shimmerContainerNative as ShimmerFrameLayout for OB5 layout")
        findViewById<View?>(R.id.txtSkipAd)
            ?: throw IllegalArgumentException("Require id txtSkipAd as TextView for OB5 layout")

        startTime = System.currentTimeMillis()
        AnalyticsHolder.firebaseAnalytics?.logEvent("ob5_view", null)
        findViewById<View>(R.id.txtSkipAd)!!.setOnClickListener {
            finish()
        }

        // The observer is bound to this activity's lifecycle, so posted values only reach the skip
        // view while the activity is at least started.
        adReadyData.observe(this) { isReady ->
            showSkipAdInMMFile(isReady)
        }

        // Make Native Ad
        if (!FeatureFlags.store.isEnabled(FlagKeys.NativeOb5)) {
            // With the ad disabled, skip starts hidden and the shimmer is hidden too. The posted
            // true arrives on the main thread afterwards and makes skip visible.
            findViewById<FrameLayout>(R.id.nativeAdView)!!.visibility = View.GONE
            shimmerContainer.visibility = View.GONE
            findViewById<View>(R.id.txtSkipAd)!!.visibility = View.GONE
            adReadyData.postValue(true)
        } else {
            // The resolved entry supplies the ad unit and layout for the loader setup, and its
            // preloadKey is handed to the loader below.
            val nativeAdConfig = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB5")
            val nativeLoaderSetup = NativeAdFactory.createNativeAdConfig(
                nativeAdConfig.adUnitId,
                nativeAdConfig.layout
            )
            val nativeLoader = NativeAdFactory.createNativeAdHelper(
                this, this, nativeLoaderSetup
            )
            nativeLoader.setPreloadKey(nativeAdConfig.preloadKey, true)
            val adView =
                findViewById<FrameLayout>(R.id.nativeAdView)!!
            nativeLoader.setAdContainer(adView)
            nativeLoader.setShimmerLayout(shimmerContainer)
            // The collector runs in lifecycleScope and stops when the activity is destroyed; every
            // state other than Loaded posts false and hides skip.
            lifecycleScope.launch {
                // Forward the ad loading state to the skip button
                nativeLoader.adNativeState.collect { state ->
                    adReadyData.postValue(state is AdNativeState.Loaded)
                }
            }
            // The request is made only after the container and shimmer are attached, so the loader
            // already has its targets.
            nativeLoader.requestAds(AdRequest.Create.Default)
        }

        // Set event for onboarding flow
        OnboardingEvents.listener = object : AdFlowCallback {
            override fun onSourceSelected(source: String) {}
            // Only dismissal moves the flow forward here; selection and completion are ignored.
            override fun onSourceDismissed(source: String) {
                openNextScreen()
            }

            override fun onSourceCompleted(source: String) {}
        }
    }

    /**
     * The view is looked up again on each access and force-unwrapped, which relies on the check in
     * initViews.
     */
    val shimmerContainer: ShimmerFrameLayout
        get() = findViewById<ShimmerFrameLayout>(R.id.shimmerContainerNative)!!

    private fun showSkipAdInMMFile(isReady: Boolean) {
        // The safe call makes this a no-op if the view is missing.
        findViewById<View?>(R.id.txtSkipAd)?.isVisible = isReady
    }

    fun openNextScreen() {
        // When extras exist, that same Bundle is changed in place, so for example {a=1} becomes
        // {a=1, ARG_KEY_SELECTED_LANGUAGE_CODE=userLanguageCode}; otherwise a new empty Bundle is
        // used.
        val arg: Bundle = intent.extras ?: bundleOf()
        arg.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", FlowContainer.flowConfig.userLanguageCode)
        AppConfigHolder.openNextScreen(this@VslTemplate4Onboarding5Activity, arg)
    }
}
