/*
 * Shows the splash full-screen native ad screen and reveals skip only after a delay read from a
 * feature flag preference. initViews starts the loading screen setup and the delayed reveal as two
 * coroutines in lifecycleScope. It then points every onboarding ad event, and the skip click, to
 * the next screen with the intent's unmodified extras. The activity never calls finish itself.
 */
package com.elrino.firstopen.vsltemplate4.splash

import adcallback.AdFlowCallback
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import onboardingbase.BaseOnboardingActivity
import com.ixlarel.chatbot.assistant.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import onboardingflow.OnboardingEvents
import firstopenflow.FlowContainer
import featureflags.FlagKeys
import featureflags.FeatureFlags
import appconfig.AppConfigHolder
import sdk.TemplateConfig
import sdkconfig.FlowConfig

class VslNativeSplashFullScrActivity : BaseOnboardingActivity() {
    override val layoutResId: Int get() {
        val uiConfig = (AppConfigHolder.holder.get() as TemplateConfig).uiConfig
        return R.layout.layout_native_full_spl
    }

    override fun getFlowConfig(): FlowConfig {
        return FlowContainer.flowConfig
    }

    override fun initViews(bundle: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            setUpLoadingScreen(this@VslNativeSplashFullScrActivity)
        }
        lifecycleScope.launch {
            // Show the skip button after the configured delay in seconds (3 when unset or negative)
            val store = FeatureFlags.store
            val delayKey = FlagKeys.SkipAdDelay
            // For example, a stored -1 gives 3 seconds, 5 gives 5 seconds, and 0 reveals skip with
            // no wait. The preference is read twice, once for the check and once for the value.
            val maxDelay = if (store.preferences().getLong(delayKey.key, delayKey.defaultValue) < 0L) {
                3L
            } else {
                store.preferences().getLong(delayKey.key, delayKey.defaultValue)
            }
            // The delay suspends inside lifecycleScope, so if the activity is destroyed first, the
            // coroutine is cancelled and skip is never touched.
            delay(maxDelay * 1000L)
            this@VslNativeSplashFullScrActivity.findViewById<TextView>(R.id.txtSkipAd)!!.visibility = View.VISIBLE
        }

        // Set event for onboarding flow
        OnboardingEvents.listener = object : AdFlowCallback {
            override fun onSourceSelected(source: String) {
                AppConfigHolder.openNextScreen(this@VslNativeSplashFullScrActivity, intent.extras)
            }

            override fun onSourceDismissed(source: String) {
                AppConfigHolder.openNextScreen(this@VslNativeSplashFullScrActivity, intent.extras)
            }

            override fun onSourceCompleted(source: String) {
                AppConfigHolder.openNextScreen(this@VslNativeSplashFullScrActivity, intent.extras)
            }
        }

        // Unlike the reuse screen's proceedToNext, this adds no language code and does not finish
        // the activity.
        this.findViewById<TextView>(R.id.txtSkipAd)!!.setOnClickListener {
            AppConfigHolder.openNextScreen(this@VslNativeSplashFullScrActivity, intent.extras)
        }
    }
}
