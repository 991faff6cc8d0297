package appconfig

import adconfig.AdConfigWrapper
import admanager.ConfigContainer
import analytics.AnalyticsHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import featureflags.FeatureFlags
import firstopenflow.FlowContainer
import java.util.concurrent.atomic.AtomicReference

/** The first-open SDK's entry: the caller's template config and the app's main screen. */
object AppConfigHolder {
    @JvmStatic
    val holder = AtomicReference<Any?>()

    @JvmStatic
    var mainActivity: Class<out Activity>? = null

    /** Sets up the SDK (flags, flow state, analytics) with [config] before its first screen opens. */
    @JvmStatic
    fun init(context: Context, config: Any, mainActivity: Class<out Activity>) {
        FeatureFlags.init(context)
        FlowContainer.init(context)
        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        ConfigContainer.store.reset()
        holder.set(config)
        this.mainActivity = mainActivity
    }

    /** Opens the screen after [activity] in the template's flow with [extras], or the main screen at its end. */
    @JvmStatic
    fun openNextScreen(activity: Activity, extras: Bundle?) {
        val next = (holder.get() as AdConfigWrapper).nextScreen(activity.javaClass)
            ?: return launchMainActivity(activity, extras ?: Bundle())
        activity.startActivity(Intent(activity, next).apply { extras?.let { putExtras(it) } })
    }

    @JvmStatic
    fun log(message: String) {
        Log.d("FirstOpenSdk", message)
    }

    /** Opens the app's main screen with [extras] in place of the flow's screens. */
    @JvmStatic
    fun launchMainActivity(activity: Activity, extras: Bundle) {
        val intent = Intent(activity, mainActivity).putExtras(extras)
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
