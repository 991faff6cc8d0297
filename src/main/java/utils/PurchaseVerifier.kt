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
    const val ROUTE_TEXT_TO_IMAGE = "/text-to-image"
    const val KEY_STYLE = "style"
    const val KEY_STEPS = "steps"
    const val KEY_USER_TYPE = "user_type"
    /** The generated PNG in a text-to-image answer's "response", Base64-encoded. */
    const val KEY_IMAGE = "image"

    @JvmStatic
    fun verify(context: Context, transaction: StoreTransaction, callback: APXCB) {
        val request = JSONObject().put(KEY_ORDER_ID, transaction.orderId)
            .put(KEY_PRODUCT_IDS, JSONArray(transaction.productIds)).put(KEY_PURCHASE_TOKEN, transaction.purchaseToken)
        ApiHelper(context).post(ROUTE_VERIFY, request, callback)
    }

    /**
     * Asks the AI backend for an image: [prompt] is the JSON array of weighted parts, [style] the
     * style name, [steps] the generation steps, [userType] "free" or "premium". onSuccess gets the
     * answer's body, whose "response" holds the image under [KEY_IMAGE].
     */
    @JvmStatic
    fun requestImage(context: Context, prompt: String, style: String, steps: String, userType: String, callback: APXCB) {
        val request = JSONObject().put(ApiHelper.KEY_PROMPT, prompt).put(KEY_STYLE, style)
            .put(KEY_STEPS, steps).put(KEY_USER_TYPE, userType)
        ApiHelper(context).post(ROUTE_TEXT_TO_IMAGE, request, callback)
    }
}
