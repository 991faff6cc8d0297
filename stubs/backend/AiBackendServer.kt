// Stand-in for the app's AI backend (a remote service that cannot be reached here): a small HTTP
// server on loopback that answers the app's client (helper.ApiHelper) in the JSON shape the client
// defines, from the request it gets. One handler per route: chat, purchase verification,
// text-to-image (a solid PNG coloured from the prompt and style) and image-to-video (an animated
// GIF zooming into the image it got).
// Run: main [port] (a free port when none) prints the base URL to set as ApiHelper.KEY_BASE_URL.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.revenuecat.purchases.Purchases
import com.ixlarel.chatbot.assistant.SYCT_UT.ImageToVideoRepository
import helper.ApiHelper
import org.json.JSONArray
import org.json.JSONObject
import utils.PurchaseVerifier
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode

object AiBackendServer {
    /** Route -> handler: the request's JSON in, the answer's JSON out. */
    private val routes: Map<String, (JSONObject) -> JSONObject> = mapOf(
        ApiHelper.ROUTE_CHAT to ::chat,
        PurchaseVerifier.ROUTE_VERIFY to ::verify,
        PurchaseVerifier.ROUTE_TEXT_TO_IMAGE to ::textToImage,
        ImageToVideoRepository.ROUTE_IMAGE_TO_VIDEO to ::imageToVideo,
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

    /**
     * A plain generated image: a 256 x 256 PNG of one colour taken from the positive part of the
     * prompt (the parts with weight above 0) and the style; the answer's text is that part.
     */
    private fun textToImage(request: JSONObject): JSONObject {
        val parts = JSONArray(request.getString(ApiHelper.KEY_PROMPT))
        val positive = (0 until parts.length()).map { parts.getJSONObject(it) }
            .filter { it.getDouble("weight") > 0 }.joinToString(" ") { it.getString(ApiHelper.KEY_TEXT) }.trim()
        require(positive.isNotEmpty()) { "empty prompt" }
        val colour = (positive + "/" + request.optString(PurchaseVerifier.KEY_STYLE)).hashCode() and 0xFFFFFF
        val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 256) for (y in 0 until 256) image.setRGB(x, y, colour)
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return ApiHelper.answer(ApiHelper.STATUS_SUCCESS, positive)
            .apply { getJSONObject(ApiHelper.KEY_RESPONSE).put(PurchaseVerifier.KEY_IMAGE, Base64.getEncoder().encodeToString(png)) }
    }

    /**
     * A short video made from the image it got: an endlessly looping animated GIF of 8 frames
     * (0.2 s each) zooming into the image's centre; the answer's text is the prompt.
     */
    private fun imageToVideo(request: JSONObject): JSONObject {
        val prompt = request.getString(ApiHelper.KEY_PROMPT)
        val source = ImageIO.read(Base64.getDecoder().decode(request.getString(ImageToVideoRepository.KEY_IMAGE)).inputStream())
            ?: throw IllegalArgumentException("not an image")
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val out = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(out).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            for (frame in 0 until 8) {
                val image = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
                val (dx, dy) = source.width * frame / 32 to source.height * frame / 32
                image.createGraphics().apply {
                    drawImage(source, 0, 0, source.width, source.height, dx, dy, source.width - dx, source.height - dy, null)
                    dispose()
                }
                val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null)
                val tree = IIOMetadataNode("javax_imageio_gif_image_1.0")
                tree.appendChild(IIOMetadataNode("GraphicControlExtension").apply {
                    setAttribute("disposalMethod", "none"); setAttribute("userInputFlag", "FALSE")
                    setAttribute("transparentColorFlag", "FALSE"); setAttribute("delayTime", "20")
                    setAttribute("transparentColorIndex", "0")
                })
                if (frame == 0) tree.appendChild(IIOMetadataNode("ApplicationExtensions").apply {
                    appendChild(IIOMetadataNode("ApplicationExtension").apply {
                        setAttribute("applicationID", "NETSCAPE"); setAttribute("authenticationCode", "2.0")
                        userObject = byteArrayOf(1, 0, 0)
                    })
                })
                metadata.mergeTree("javax_imageio_gif_image_1.0", tree)
                writer.writeToSequence(IIOImage(image, null, metadata), null)
            }
            writer.endWriteSequence()
        }
        return ApiHelper.answer(ApiHelper.STATUS_SUCCESS, prompt).apply {
            getJSONObject(ApiHelper.KEY_RESPONSE).put(ImageToVideoRepository.KEY_VIDEO, Base64.getEncoder().encodeToString(out.toByteArray()))
        }
    }
}
