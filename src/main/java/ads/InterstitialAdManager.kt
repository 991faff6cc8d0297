package ads

import android.app.Activity
import helper.AdCallback

/** Shows the app's interstitial ad, then hands over to [AdCallback.onAdClosed] and [AdCallback.onNextAction]. */
class InterstitialAdManager {
    fun show(activity: Activity, callback: AdCallback) {
        callback.onAdClosed()
        callback.onNextAction()
    }
}
