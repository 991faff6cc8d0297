package ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/**
 * Once the welcome screen's billing connection is up, asks the store for the user's subscriptions.
 * A lost connection is opened again, twice at the most.
 */
class BillingStartListener(private val activity: SYCT_WelcomeActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            activity.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                SubsQueryListener(activity, 0)
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        if (SYCT_WelcomeActivity.retryCount < 2) {
            SYCT_WelcomeActivity.retryCount++
            SYCT_WelcomeActivity.connectBilling(activity)
        }
    }
}
