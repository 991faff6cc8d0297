package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Purchase-update listener of connections that only read what the user owns ([type] 2, the welcome
 * screen's): they start no purchase, so an update needs no handling.
 */
class RetryPolicy(private val type: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {}
}
