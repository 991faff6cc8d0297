package ui

import android.app.Activity
import android.view.View

/** A screen's back button: does what the system back does on that screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
    }
}
