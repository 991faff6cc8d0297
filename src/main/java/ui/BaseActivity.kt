package ui

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/** Base of the app's screens. */
open class BaseActivity : AppCompatActivity() {
    /**
     * Shows this screen's resources in the app language the user chose in the first-open flow
     * (KEY_SELECTED_LANGUAGE in the SDK prefs "elrino_ad_pref"); nothing changes while none is chosen.
     */
    @Suppress("DEPRECATION")
    fun refreshLanguages() {
        val code = getSharedPreferences("elrino_ad_pref", MODE_PRIVATE)
            .getString("KEY_SELECTED_LANGUAGE", null) ?: return
        val config = resources.configuration
        config.setLocale(Locale.forLanguageTag(code))
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        /** The screen last brought to the front. */
        @JvmField
        var currentActivity: Activity? = null
    }
}
