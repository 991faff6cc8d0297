// Stand-in for Firebase Cloud Messaging's service base: no push message can be delivered here, so
// whoever plays the messaging host (a test, the start command) hands a RemoteMessage to
// onMessageReceived itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
