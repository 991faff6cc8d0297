package com.ixlarel.chatbot.assistant.SYCT_UT

import android.util.Base64
import helper.ApiHelper
import org.json.JSONObject
import ui.VideoGenerationCallback
import java.io.File
import java.io.IOException

/**
 * The app's client for image-to-video: posts the image (Base64), the prompt and the app's API keys
 * to the AI backend (the base URL of [ApiHelper]); the callback gets the answer's body, whose
 * "response" holds the video under [KEY_VIDEO], or the reason it failed.
 */
object ImageToVideoRepository {
    const val ROUTE_IMAGE_TO_VIDEO = "/image-to-video"
    const val KEY_IMAGE = "image"
    const val KEY_API_KEY = "api_key"
    const val KEY_PUBLIC_KEY = "public_key"
    const val KEY_VIDEO = "video"

    fun generateVideo(imageFile: File, positivePrompt: String, apiKey: String, publicKeyString: String, callback: VideoGenerationCallback) {
        val image = try {
            Base64.encodeToString(imageFile.readBytes(), Base64.NO_WRAP)
        } catch (e: IOException) {
            return callback.onFailure(e.message)
        }
        val request = JSONObject().put(KEY_IMAGE, image).put(ApiHelper.KEY_PROMPT, positivePrompt)
            .put(KEY_API_KEY, apiKey).put(KEY_PUBLIC_KEY, publicKeyString)
        ApiHelper(callback.activity).post(ROUTE_IMAGE_TO_VIDEO, request, callback)
    }
}
