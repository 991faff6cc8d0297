/*
 * Shows the Compose billing screen and reports view, exit and purchase events to analytics. Before
 * super.onCreate, onCreate loads the paywall design and local config into the view model's state
 * holder and starts fetching products. After that it counts views in shared preferences, records
 * the launch source and installs PaymentResultCallback as the purchase manager's listener. A
 * purchase finishes the activity either through that callback or through the view model's
 * purchaseFlow. BillingCallbackHolder's listener is told of a dismissal, purchase or failure,
 * along with the raw source string.
 */
package com.elrino.billing.ui

import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import resume.AppResumeManager

import analytics.AnalyticsTracker

import base.BaseComposeActivity

import callback.BillingCallbackHolder

import com.elrino.billing.model.TransactionDetail
import com.elrino.billing.model.VslPayWallSystem
import com.google.gson.Gson

import iap.PurchaseListener

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import loader.loadLocalConfig
import loader.loadLocalPayWallSystem

import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager

import purchase.PurchaseManager

import remoteconfig.RemoteConfigKey
import remoteconfig.RemoteConfigProvider

import screen.BillingScreenRoute

import viewmodel.VslBillingViewModel

import kotlin.system.exitProcess

class VslBillingActivity : BaseComposeActivity() {

    /**
     * Raw launch source from the "source" intent extra, set in onCreate. It is passed as-is to
     * BillingCallbackHolder's listener, while analytics get sourceTag instead.
     */
    var source: String = ""

    private val billingViewModel by viewModels<VslBillingViewModel>()

    /**
     * Number of billing screen views including this one, read from shared preferences. For
     * example, a stored 3 gives 4.
     */
    private var viewCount: Int = 0

    /**
     * Set on the first onSuccess, so a repeated success callback sends no more events and does not
     * finish again.
     */
    private var isPaid = false

    @Composable
    override fun RenderContent() {
        // navigateUp tells the app's listener of a dismissal before finishing. Both buy actions
        // make the same purchase call, and its result arrives at PaymentResultCallback.
        BillingScreenRoute(
            viewModel = billingViewModel,
            navigateUp = { BillingCallbackHolder.listener?.onDismiss(source); finish() },
            navigateToSetting = {
                try {
                    // The settings activity is looked up by name under the app's package at
                    // runtime. If the class is absent, the exception is caught and the tap does
                    // nothing.
                    startActivity(
                        Intent(
                            this, Class.forName("${packageName}.setting.SettingActivity")
                        )
                    )
                } catch (e: Exception) {
                }
            },
            onClickFreeTrial = { product ->
                PurchaseManager.getInstance().purchase(this, product)
            },
            onClickBuy = { product ->
                PurchaseManager.getInstance().purchase(this, product)
            },
            onTintColorChange = { tintColor = it },
        )
    }

    /**
     * Backing field for tintColor. It stays Unspecified until the screen reports a color through
     * onTintColorChange.
     */
    private var tTintColor: Color = Color.Unspecified
    override var tintColor: Color
        get() = tTintColor
        set(value) {
            tTintColor = value
        }

    /**
     * Maps the raw source to its analytics name. For example, "inter_lfo" gives
     * "after_inter_splash_new", while any unknown source, including the default empty one, gives
     * "icon_top_bar".
     */
    val sourceTag: String
        get() = when (source) {
            "splash_inter" -> "after_splash"
            "inter_lfo" -> "after_inter_splash_new"
            "after_inter_old" -> "after_inter_splash_old"
            "after_onboarding" -> "after_onboarding"
            "setting" -> "setting"
            else -> "icon_top_bar"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pick the paywall design from remote config, falling back to the bundled one
        val payWallStateHolder = billingViewModel.payWallStateHolder
        val remoteConfig = RemoteConfigProvider.remoteConfig
        // The fallback only runs on an empty value or a parse exception. JSON that parses but
        // lacks fields is kept, with those fields left at Gson's defaults.
        val payWallSystem = if (remoteConfig.getString(RemoteConfigKey.PAY_WALL_SYSTEM).isEmpty()) {
            loadLocalPayWallSystem(this)
        } else {
            try {
                Gson().fromJson(
                    remoteConfig.getString(RemoteConfigKey.PAY_WALL_SYSTEM),
                    VslPayWallSystem::class.java
                )
            } catch (e: Exception) {
                loadLocalPayWallSystem(this)
            }
        }
        payWallStateHolder.payWallSystem = payWallSystem
        payWallStateHolder.localConfig = loadLocalConfig(this)
        // Fetching runs in the view model's scope rather than the activity's lifecycle scope, so
        // it is tied to the view model's lifetime.
        payWallStateHolder.viewModel.viewModelScope.launch {
            payWallStateHolder.fetchPurchaseList()
        }
        super.onCreate(savedInstanceState)
        // A recreated instance restarts the app from its launcher activity
        savedInstanceState?.let {
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also(::startActivity)
            // exitProcess ends the process, so nothing below runs for a restored instance.
            exitProcess(0)
        }
        AppResumeManager.getInstance().disabledActivities.add(VslBillingActivity::class.java)
        // viewCount and nextCount are read from the same stored value, so they are equal. For
        // example, a stored 3 makes both 4, and 4 is written back, with apply() saving
        // asynchronously.
        viewCount = SharedPrefManager.instance!!.prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
        val appPreferences = SharedPrefManager.instance!!
        val nextCount = appPreferences.prefs.getInt("ARG_KEY_COUNT_VIEW_BILLING", 0) + 1
        appPreferences.prefs.edit().putInt("ARG_KEY_COUNT_VIEW_BILLING", nextCount).apply()
        source = intent.getStringExtra("source").orEmpty()
        // Replaces any listener already set on the shared PurchaseManager. The callback keeps a
        // reference to this activity.
        PurchaseManager.getInstance().purchaseListener = PaymentResultCallback(this)
        // An enabled callback that does nothing consumes every back press, so the system back
        // action does not close the screen.
        onBackPressedDispatcher.addCallback(BackPressCallback(true))
        AnalyticsTracker.pushEvent("iap_view", mapOf("convert_number" to viewCount, "source" to sourceTag))
        // Collects only while the lifecycle is at least STARTED. Null purchase states are dropped,
        // true finishes the screen and false is ignored.
        billingViewModel.purchaseFlow
            .flowWithLifecycle(lifecycle)
            .map { it.isPurchased }
            .filterNotNull()
            .onEach { purchased ->
                if (purchased) finish()
            }
            .launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the same count and tag as iap_view, so view and exit events can be paired.
        AnalyticsTracker.pushEvent("iap_exit", mapOf("convert_number" to viewCount, "source" to sourceTag))
    }


    /**
     * Receives purchase results for this activity and reads and writes its private fields
     * directly.
     */
    private class PaymentResultCallback(
        private val activity: VslBillingActivity,
    ) : PurchaseListener {

        override fun onSuccess(transactionId: String, detailJson: String?) {
            if (activity.isPaid) return
            activity.isPaid = true
            // Gson returns null for an empty string, so a null or empty detailJson leaves orderId
            // and purchaseToken as "EMPTY". Malformed JSON throws, is printed and also yields
            // null.
            val detail = try {
                Gson().fromJson(detailJson.orEmpty(), TransactionDetail::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            var orderId = "EMPTY"
            var purchaseToken = "EMPTY"
            if (detail != null) {
                orderId = detail.orderId
                purchaseToken = detail.purchaseToken
            }

            // The package id comes from the product currently held in the UI state, not from the
            // transaction detail.
            val package_id = activity.billingViewModel.uiState.packageInApp.value.id
            // The token is split into two event parameters of at most 100 characters for the first part
            val part1 = if (purchaseToken.length > 100) {
                purchaseToken.substring(0, 100)
            } else {
                purchaseToken
            }
            // For example, a 150-character token gives part1 as characters 0 to 99 and part2 as
            // the remaining 50. A token of 100 characters or fewer gives part2 "EMPTY".
            val part2 = if (purchaseToken.length > 100) {
                purchaseToken.substring(100)
            } else {
                "EMPTY"
            }
            AnalyticsTracker.pushEvent(
                "iap_successfull", mapOf(
                    "convert_number" to activity.viewCount,
                    "package_id" to package_id,
                    "purchase_order_id" to orderId,
                    "purchase_token_part_1" to part1,
                    "purchase_token_part_2" to part2
                )
            )
            // The second event repeats the same order and token values without convert_number.
            AnalyticsTracker.pushEvent(
                "confirm_purchased_with_google", mapOf(
                    "purchase_order_id" to orderId,
                    "purchase_token_part_1" to part1,
                    "purchase_token_part_2" to part2,
                    "purchase_package_id" to package_id,
                )
            )

            // The listener gets the raw source, not sourceTag, and then the screen closes.
            BillingCallbackHolder.listener?.onPurchased(activity.source)
            activity.finish()
        }

        /**
         * Cancel and error leave the screen open and send no event.
         * An error still tells the app's listener.
         */
        override fun onCancel() = Unit

        override fun onError(message: String) = BillingCallbackHolder.listener?.onFailure(activity.source) ?: Unit
    }

    private class BackPressCallback(isEnabled: Boolean) : OnBackPressedCallback(isEnabled) {
        override fun handleOnBackPressed() = Unit
    }

}
