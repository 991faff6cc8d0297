package helper

import android.content.Context
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager

/** The chat screen's reading of the app's settings ("prefFile") and the remote ad switch. */
class PrefsManager(context: Context) {
    private val prefs = context.getSharedPreferences("prefFile", Context.MODE_PRIVATE)

    fun isPremium(): Boolean = prefs.getBoolean("isPremium", false)

    fun isAdsEnabled(): Boolean = SharedPrefManager.instance?.prefs?.getBoolean("isAdsEnabled", true) ?: true

    /** True until the chat screen has been opened once. */
    fun isFirstLaunch(): Boolean? = prefs.getBoolean("isFirstLaunch", true)

    fun setFirstLaunch(first: Boolean) {
        prefs.edit().putBoolean("isFirstLaunch", first).apply()
    }
}
