package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs the SDKs' events to Firebase Analytics once a screen has set [firebaseAnalytics]. */
object AnalyticsTracker {
    var firebaseAnalytics: FirebaseAnalytics? = null

    fun pushEvent(name: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            if (value is Int) bundle.putInt(key, value) else bundle.putString(key, value?.toString())
        }
        firebaseAnalytics?.logEvent(name, bundle)
    }
}
