package featureflags

import android.content.Context
import android.content.SharedPreferences
import prefstore.LanguageOption

/** The first-open SDK's switches, read from its prefs `elrino_ad_pref` (defaults in [FlagKeys]). */
class FeatureFlags(private val prefs: SharedPreferences) {
    fun isEnabled(flag: FlagKeys): Boolean = prefs.getBoolean(flag.key, flag.defaultValue)

    fun preferences(): SharedPreferences = prefs

    /** The stored [LanguageOption] of the language native's layout; missing or unknown: the default. */
    fun nativeLayoutStyle(): LanguageOption = FlagKeys.LanguageSettingKey.let { setting ->
        LanguageOption.values().firstOrNull { it.value == prefs.getString(setting.key, null) } ?: setting.defaultOption
    }

    companion object {
        const val PREFS_NAME = "elrino_ad_pref"

        @JvmStatic
        lateinit var store: FeatureFlags
            private set

        @JvmStatic
        fun init(context: Context) {
            store = FeatureFlags(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
        }
    }
}
