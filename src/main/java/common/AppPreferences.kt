package common

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings and counters, kept in "prefFile". */
class AppPreferences(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("prefFile", Context.MODE_PRIVATE)

    /** The same store under the name other screens read it by. */
    @JvmField
    val preferences: SharedPreferences = prefs

    /** The credits the user holds ("CreditsCounter", counted by the welcome screen's daily reset). */
    val imageCredits: Int
        get() = prefs.getInt("CreditsCounter", 0)

    fun setPremium(premium: Boolean) {
        prefs.edit().putBoolean("isPremium", premium).apply()
    }

    fun isPremium(): Boolean = prefs.getBoolean("isPremium", false)

    fun isPremiumUser(): Boolean = isPremium()
}
