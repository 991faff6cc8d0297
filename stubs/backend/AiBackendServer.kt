// Stand-in for the app's AI backend (a remote service that cannot be reached here): a small HTTP
// server on loopback that answers the app's client (helper.ApiHelper) in the JSON shape the client
// defines, from the request it gets. One handler per route: chat and purchase verification;
// text-to-image and image-to-video are later routes of this same server.
// Run: main [port] (a free port when none) prints the base URL to set as ApiHelper.KEY_BASE_URL.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.revenuecat.purchases.Purchases
import helper.ApiHelper
import org.json.JSONObject
import utils.PurchaseVerifier
import java.net.InetAddress
import java.net.InetSocketAddress

object AiBackendServer {
    /** Route -> handler: the request's JSON in, the answer's JSON out. */
    private val routes: Map<String, (JSONObject) -> JSONObject> = mapOf(
        ApiHelper.ROUTE_CHAT to ::chat,
        PurchaseVerifier.ROUTE_VERIFY to ::verify,
    )

    /** Starts the server on loopback at [port] (0: a free port). */
    @JvmStatic
    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        for ((route, handler) in routes) server.createContext(route) { exchange -> handle(exchange, handler) }
        server.start()
        return server
    }

    /** The base URL the app is pointed at for [server]. */
    @JvmStatic
    fun url(server: HttpServer): String = "http://" + server.address.hostString + ":" + server.address.port

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 0)
        println("AI backend stand-in listening at " + url(server))
    }

    private fun handle(exchange: HttpExchange, handler: (JSONObject) -> JSONObject) {
        try {
            val (code, answer) = try {
                200 to handler(JSONObject(exchange.requestBody.readBytes().decodeToString()))
            } catch (e: Exception) {
                400 to ApiHelper.answer(ApiHelper.STATUS_ERROR, e.message)
            }
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", ApiHelper.CONTENT_TYPE)
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    /** A short answer built from the prompt and the number of earlier messages. */
    private fun chat(request: JSONObject): JSONObject {
        val prompt = request.getString(ApiHelper.KEY_PROMPT).trim()
        val words = prompt.split(Regex("\\s+")).filter { it.isNotEmpty() }
        require(words.isNotEmpty()) { "empty prompt" }
        val earlier = request.optJSONArray(ApiHelper.KEY_MESSAGES)?.length() ?: 0
        val text = "You asked: \"" + prompt + "\". That is " + words.size + " word(s); the key one is \"" +
            words.maxBy { it.length } + "\"." + (if (earlier > 0) " We have exchanged $earlier message(s) so far." else "")
        return ApiHelper.answer(ApiHelper.STATUS_SUCCESS, text)
    }

    /**
     * Verifies a purchase as the backend does with the store: it passes only when the store (the
     * RevenueCat stand-in, whose purchase only test code sets) holds that order, token and products.
     */
    private fun verify(request: JSONObject): JSONObject {
        val held = Purchases.testTransaction
        val products = request.getJSONArray(PurchaseVerifier.KEY_PRODUCT_IDS).let { ids -> List(ids.length()) { ids.getString(it) } }
        val found = held != null && held.orderId == request.optString(PurchaseVerifier.KEY_ORDER_ID) &&
            held.purchaseToken == request.getString(PurchaseVerifier.KEY_PURCHASE_TOKEN) && held.productIds == products
        return if (found) ApiHelper.answer(ApiHelper.STATUS_SUCCESS, "Purchase verified")
        else ApiHelper.answer(ApiHelper.STATUS_ERROR, "The store holds no such purchase")
    }
}
