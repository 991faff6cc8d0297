package ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/**
 * [type] 1: the welcome screen asks for the notification permission (request 100)
 * where Android needs it and it is not granted yet.
 */
class NotificationPermissionRunnable(private val activity: SYCT_WelcomeActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !activity.isFinishing &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                activity.permissionPending = true
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 100)
            }
        }
    }
}
