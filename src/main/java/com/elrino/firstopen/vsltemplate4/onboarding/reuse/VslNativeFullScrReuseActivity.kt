/*
 * Shows a full-screen native ad screen reused inside onboarding, with skip visible from the start.
 * initViews starts the loading screen setup on the main thread, points every onboarding ad event
 * at the next screen with the original extras, and wires skip to proceedToNext. If neither of the
 * two full-screen preload keys holds a preloaded ad, it calls proceedToNext at once. proceedToNext
 * chooses between the billing screen and the next onboarding screen, then finishes this activity.
 */
package com.elrino.firstopen.vsltemplate4.onboarding.reuse

import adcallback.AdFlowCallback
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import onboardingbase.BaseOnboardingActivity
import remoteconfig.RemoteConfigProvider
import remoteconfig.RemoteConfigKey
import com.elrino.billing.ui.VslBillingActivity
import com.ixlarel.chatbot.assistant.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onboardingflow.OnboardingEvents
import firstopenflow.FlowContainer
import admanager.ConfigContainer
import purchase.PurchaseManager
import appconfig.AppConfigHolder
import sdk.TemplateConfig
import sdkconfig.FlowConfig

class VslNativeFullScrReuseActivity  : BaseOnboardingActivity() {

    override val layoutResId: Int get() {
        // The cast throws ClassCastException if the holder contains anything other than a
        // TemplateConfig.
        val uiConfig = (AppConfigHolder.holder.get() as TemplateConfig).uiConfig
        return R.layout.layout_native_full_spl
    }

    override fun getFlowConfig(): FlowConfig {
        return FlowContainer.flowConfig
    }

    override fun initViews(bundle: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            setUpLoadingScreen(this@VslNativeFullScrReuseActivity)
        }
        this.findViewById<TextView>(R.id.txtSkipAd)!!.visibility = View.VISIBLE

        // Set event for onboarding flow
        OnboardingEvents.listener = object : AdFlowCallback {
            override fun onSourceSelected(source: String) {
                AppConfigHolder.openNextScreen(this@VslNativeFullScrReuseActivity, intent.extras)
            }

            override fun onSourceDismissed(source: String) {
                AppConfigHolder.openNextScreen(this@VslNativeFullScrReuseActivity, intent.extras)
            }

            override fun onSourceCompleted(source: String) {
                AppConfigHolder.openNextScreen(this@VslNativeFullScrReuseActivity, intent.extras)
            }
        }

        this.findViewById<TextView>(R.id.txtSkipAd)!!.setOnClickListener {
            proceedToNext()
        }

        // With no preloaded ad under either key there is nothing to show, so the screen moves on
        // right away; the listener and skip handler are already set by then.
        if (!ConfigContainer.store.current().isPreloaded("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") &&
            !ConfigContainer.store.current().isPreloaded("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")) {
            proceedToNext()
        }
    }

    fun proceedToNext() {
        // This is a substring match, so a value such as "splash,after_onboarding" enables the
        // paywall.
        val showBillingAfterAdsFinished =
            RemoteConfigProvider.remoteConfig.getString(RemoteConfigKey.PAYWALL_PLACEMENTS).contains("after_onboarding")

        // Purchased users always take the next-screen branch, whatever the remote config says.
        if (showBillingAfterAdsFinished && !PurchaseManager.getInstance().isPurchased) {
            val intent = Intent(this, VslBillingActivity::class.java).apply {
                putExtra("source", "after_onboarding")
            }
            startActivity(intent)
        } else {
            val arg: Bundle = getIntent().extras ?: bundleOf()
            arg.putString("ARG_KEY_SELECTED_LANGUAGE_CODE", FlowContainer.flowConfig.userLanguageCode)
            AppConfigHolder.openNextScreen(this, arg)
        }
        // finish runs after both branches, so this screen leaves the back stack either way.
        finish()
    }
}
