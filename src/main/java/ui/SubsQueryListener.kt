package ui

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/**
 * Stores what the store says of the user's subscriptions (query [index] of the welcome screen):
 * owning one makes the user premium and keeps its order id; owning none makes the user free.
 */
class SubsQueryListener(private val activity: SYCT_WelcomeActivity, private val index: Int) :
    PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val purchase = purchases.firstOrNull()
        SYCT_WelcomeActivity.setPurchasing(activity, purchase != null)
        SYCT_WelcomeActivity.saveOrderId(activity, purchase?.orderId)
    }
}
