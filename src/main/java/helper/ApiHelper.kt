package helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lib.api.config.APXCB
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * The app's client to the AI backend: posts a JSON request to a route under the base URL set in
 * "prefFile" ([KEY_BASE_URL]) on a background thread and answers on the main thread. The request
 * and answer shapes are defined here once.
 */
class ApiHelper(context: Context) {
    private val prefs = context.getSharedPreferences("prefFile", Context.MODE_PRIVATE)

    /** Asks for a chat answer to [prompt] after the earlier [messages]; onSuccess gets its text. */
    fun chat(prompt: String, messages: JSONArray, callback: APXCB) {
        post(ROUTE_CHAT, JSONObject().put(KEY_PROMPT, prompt).put(KEY_MESSAGES, messages), object : APXCB {
            override fun onSuccess(s: String?) {
                val text = try {
                    answerOf(s.orEmpty()).getString(KEY_TEXT)
                } catch (e: Exception) {
                    return callback.onFailure(e.message)
                }
                callback.onSuccess(text)
            }

            override fun onFailure(s: String?) = callback.onFailure(s)
            override fun onUpdate(s: String?) = callback.onUpdate(s)
        })
    }

    /** Posts [request] to [route]; onSuccess gets the answer's body. */
    fun post(route: String, request: JSONObject, callback: APXCB) {
        val base = prefs.getString(KEY_BASE_URL, null)
        val main = Handler(Looper.getMainLooper())
        thread(isDaemon = true) {
            try {
                if (base.isNullOrEmpty()) throw IOException("No AI backend set ($KEY_BASE_URL)")
                val body = call(base.trimEnd('/') + route, request.toString())
                main.post { callback.onSuccess(body) }
            } catch (e: Exception) {
                main.post { callback.onFailure(e.message ?: e.toString()) }
            }
        }
    }

    private fun call(url: String, body: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Content-Type", CONTENT_TYPE)
            connection.outputStream.use { it.write(body.toByteArray()) }
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code")
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** The preference (in "prefFile") holding the backend's base URL, e.g. http://host:port. */
        const val KEY_BASE_URL = "api_base_url"
        const val ROUTE_CHAT = "/chat"
        const val CONTENT_TYPE = "application/json; charset=utf-8"
        const val KEY_PROMPT = "prompt"
        /** Earlier messages of the conversation: objects with [KEY_ROLE] and [KEY_TEXT]. */
        const val KEY_MESSAGES = "messages"
        const val KEY_ROLE = "role"
        const val KEY_RESPONSE = "response"
        const val KEY_STATUS = "status"
        const val KEY_TEXT = "text"
        const val STATUS_SUCCESS = "success"
        const val STATUS_ERROR = "error"
        private const val TIMEOUT_MS = 30000

        /** The answer envelope: {"response": {"status": ..., "text": ...}}. */
        @JvmStatic
        fun answer(status: String, text: String?): JSONObject =
            JSONObject().put(KEY_RESPONSE, JSONObject().put(KEY_STATUS, status).put(KEY_TEXT, text))

        /** The "response" of an answer body; throws unless its status is success. */
        @JvmStatic
        fun answerOf(body: String): JSONObject {
            val response = JSONObject(body).getJSONObject(KEY_RESPONSE)
            if (response.getString(KEY_STATUS) != STATUS_SUCCESS) throw IOException(response.optString(KEY_TEXT))
            return response
        }

        /** One message of a conversation, as the chat request carries it. */
        @JvmStatic
        fun message(role: String, text: String?): JSONObject = JSONObject().put(KEY_ROLE, role).put(KEY_TEXT, text)
    }
}
