package ads

import android.app.Activity
import android.content.Intent
import com.ads.control.ads.interstitial.nativead.InterstitialNativeAdActivity
import com.ixlarel.chatbot.assistant.R
import helper.AdCallback
import helper.NativeAdConfig
import nativead.InterstitialNativeAdCallbacks

/**
 * Shows the app's interstitial: the interstitial native ad screen, which calls the callback's
 * onAdClosed and onNextAction when it closes.
 */
class InterstitialAdManager {
    fun show(activity: Activity, callback: AdCallback) {
        InterstitialNativeAdCallbacks.callbacks[KEY] = callback
        activity.startActivity(
            Intent(activity, InterstitialNativeAdActivity::class.java)
                .putExtra("ARG_KEY", KEY)
                .putExtra("ARG_CONFIG", NativeAdConfig(R.layout.layout_native_interstitial, AD_UNIT_ID, true))
        )
    }

    private companion object {
        /** One interstitial shows at a time, so one key serves them all (and its preloaded ad). */
        const val KEY = "interstitial_native"
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/5555555555"
    }
}
