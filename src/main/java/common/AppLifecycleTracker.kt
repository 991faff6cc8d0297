/*
 * Keeps a count of started activities from the lifecycle callbacks, one up on each start and one
 * down on each stop, and reads the app as in front while that count is above zero; the other
 * callbacks do nothing.
 */
package common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks whether any of the app's activities is started, that is, whether the app is in front. */
class AppLifecycleTracker(val app: Application) : Application.ActivityLifecycleCallbacks {
    var startedActivities = 0
        private set

    /**
     * Moving between activities keeps this true, since the new activity starts before the old one
     * stops.
     */
    val isInForeground: Boolean
        get() = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
