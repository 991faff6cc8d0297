package sdkconfig

import android.content.SharedPreferences
import com.elrino.firstopen.core.data.model.FOLanguage

/**
 * The state of one first-open flow: the language picked on a language screen (carried to the next
 * one) and the confirmed language code, stored under KEY_SELECTED_LANGUAGE, which the app reads.
 */
class FlowConfig(private val prefs: SharedPreferences) {
    var selectedLanguage: FOLanguage? = null

    var userLanguageCode: String?
        get() = prefs.getString(KEY_SELECTED_LANGUAGE, null)
        set(value) = prefs.edit().putString(KEY_SELECTED_LANGUAGE, value).apply()

    /** Ends the flow's state; the confirmed language code stays. */
    fun reset() {
        selectedLanguage = null
    }

    companion object {
        const val KEY_SELECTED_LANGUAGE = "KEY_SELECTED_LANGUAGE"
    }
}
