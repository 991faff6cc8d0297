package utils

import android.content.Context
import com.lib.api.config.APXCB
import com.revenuecat.purchases.models.StoreTransaction
import helper.ApiHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's one purchase verifier: asks the AI backend (the base URL of [ApiHelper]) whether the
 * store holds the purchase a completed transaction reports. onSuccess gets the answer's body,
 * {"response": {"status": "success" or "error", "text": ...}}; onFailure the reason it could not ask.
 */
object PurchaseVerifier {
    const val ROUTE_VERIFY = "/verify"
    const val KEY_ORDER_ID = "order_id"
    const val KEY_PRODUCT_IDS = "product_ids"
    const val KEY_PURCHASE_TOKEN = "purchase_token"

    @JvmStatic
    fun verify(context: Context, transaction: StoreTransaction, callback: APXCB) {
        val request = JSONObject().put(KEY_ORDER_ID, transaction.orderId)
            .put(KEY_PRODUCT_IDS, JSONArray(transaction.productIds)).put(KEY_PURCHASE_TOKEN, transaction.purchaseToken)
        ApiHelper(context).post(ROUTE_VERIFY, request, callback)
    }
}
