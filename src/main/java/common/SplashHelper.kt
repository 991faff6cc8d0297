package common

import android.app.Activity

/** Helper bound to the welcome screen. */
class SplashHelper(val activity: Activity)
