// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message built from a Bundle of its
// payload, whose string entries are the data map.
package com.google.firebase.messaging

import android.os.Bundle
import androidx.collection.ArrayMap

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String> by lazy {
        ArrayMap<String, String>().apply {
            for (key in bundle.keySet()) bundle.getString(key)?.let { put(key, it) }
        }
    }
}
