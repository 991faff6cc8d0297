package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** The first-open SDK's analytics; set when the SDK is started, null before. */
object AnalyticsHolder {
    @JvmStatic
    var firebaseAnalytics: FirebaseAnalytics? = null
}
