// Stand-in for Firebase Analytics: no analytics service can be reached here, so logged events are
// kept in memory (name and parameters) in the order the app logs them, and written to the log as
// the real SDK's verbose logging does (tag "FA"; a run prints it with -Drobolectric.logging=stdout).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.v("FA", "Logging event: origin=app,name=$name,params=$params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
