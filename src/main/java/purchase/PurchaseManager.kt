/*
 * Wraps Google Play Billing in one shared instance. Each request goes through connect, which
 * builds the BillingClient once with this object as purchase listener and then runs the request
 * after a successful connection. ownedProducts suspends until a purchase query answers. purchase
 * records the paywall's source, reports the start and launches the flow, whose outcome returns
 * through onPurchasesUpdated. Because source is a single field, the latest purchase call decides
 * which source later results report.
 */
package purchase

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import config.BillingConfig
import iap.PurchaseListener
import kotlinx.coroutines.suspendCancellableCoroutine
import loader.ProductItem
import kotlin.coroutines.resume

/**
 * The billing SDK's link to Google Play Billing: reads what the user owns, starts purchases and
 * tells [purchaseListener] and BillingConfig's event listener (with the paywall's "source") how
 * each ended.
 */
class PurchaseManager private constructor() : PurchasesUpdatedListener {
    /**
     * Receives onSuccess, onCancel and onError, including billing setup failures raised in
     * connect.
     */
    var purchaseListener: PurchaseListener? = null
    /**
     * Only reads the process-wide PurchaseState flag; nothing in this class sets it.
     */
    val isPurchased get() = PurchaseState.getInstance().isPurchasing
    private var client: BillingClient? = null
    private var source = ""

    private fun connect(context: Context, onReady: (BillingClient) -> Unit) {
        // Reuses the cached client; only when none is cached is a new one built on the application
        // context and stored.
        val billingClient = client ?: BillingClient.newBuilder(context.applicationContext).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build().also { client = it }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any setup code other than OK, onReady is not called and the listener gets the
                // code instead.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) onReady(billingClient)
                else purchaseListener?.onError("Billing setup failed: ${billingResult.responseCode}")
            }

            override fun onBillingServiceDisconnected() {
                // Clearing the cached client makes the next connect build a new one.
                client = null
            }
        })
    }

    /** The ids of the products the user owns, of one product type. */
    suspend fun ownedProducts(context: Context, productType: String): List<String> =
        suspendCancellableCoroutine { continuation ->
            connect(context) { billingClient ->
                val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
                // Only the purchase list is used; purchases with products ["a"] and ["b","c"] give
                // ["a","b","c"].
                billingClient.queryPurchasesAsync(params) { _, purchases ->
                    continuation.resume(purchases.flatMap { it.products })
                }
            }
        }

    fun purchase(activity: Activity, product: ProductItem) {
        // A missing extra is stored as "", and that value is sent with every later event.
        source = activity.intent.getStringExtra("source").orEmpty()
        BillingConfig.eventListener?.onPurchaseStarted(source)
        connect(activity) { billingClient ->
            val details = SkuDetails(
                """{"productId":"${product.id}","type":"${product.type}","price":"${product.price}","title":"${product.title}"}"""
            )
            // The details are the JSON built above from the ProductItem's id, type, price and
            // title.
            val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
            val result = billingClient.launchBillingFlow(activity, params)
            // A launch that fails at once is sent through onPurchasesUpdated with no purchases, so
            // the same cancel or error handling and the failure event run.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) onPurchasesUpdated(result, null)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Success needs an OK code and a purchase list; each purchase sends one onSuccess and one
        // succeeded event, so two purchases send two of each.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                purchaseListener?.onSuccess(purchase.orderId.orEmpty(), purchase.originalJson)
                BillingConfig.eventListener?.onPurchaseSucceeded(source)
            }
            return
        }
        // A cancel goes to onCancel and any other code to onError, and both paths also report
        // onPurchaseFailed.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) purchaseListener?.onCancel()
        else purchaseListener?.onError("Purchase failed: ${billingResult.responseCode}")
        BillingConfig.eventListener?.onPurchaseFailed(source)
    }

    companion object {
        /**
         * The instance is created when the companion loads, and getInstance returns that same
         * object.
         */
        private val instance = PurchaseManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
