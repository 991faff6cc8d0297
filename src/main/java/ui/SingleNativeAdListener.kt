package ui

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_I2VProgressDialog
import helper.AdCallback

/** The native ad slot of the image-to-video screen (one ad unit or two): hidden when no ad loads. */
class SingleNativeAdListener(private val activity: SYCT_I2VProgressDialog) : AdCallback() {
    override fun onAdFailedToLoad(message: String?) {
        activity.binding.nativeAdLayout.visibility = View.GONE
    }
}

typealias DualNativeAdListener = SingleNativeAdListener
