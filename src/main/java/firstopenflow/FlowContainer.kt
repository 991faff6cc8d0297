/*
 * Builds a FlowConfig from the feature flags' prefs file on each init and keeps it in a static
 * field.
 */
package firstopenflow

import android.content.Context
import featureflags.FeatureFlags
import sdkconfig.FlowConfig

/** Holds the running first-open flow's [FlowConfig]. */
object FlowContainer {
    /**
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var flowConfig: FlowConfig
        private set

    @JvmStatic
    fun init(context: Context) {
        flowConfig = FlowConfig(context.getSharedPreferences(FeatureFlags.PREFS_NAME, Context.MODE_PRIVATE))
    }
}
