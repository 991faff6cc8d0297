package adconfig

import android.app.Activity
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/**
 * A template's configuration as its caller sets it: the language screens ([config]), the screen
 * after them ([onboardingScreen]) with its [onboardingConfig], and the app's native ad unit id per
 * preload key.
 */
open class AdConfigWrapper(
    val config: LanguageConfig,
    val onboardingConfig: OnboardingConfig,
    val onboardingScreen: Class<out Activity>,
    val preloadAdUnitIds: Map<String, String>
) {
    /** The screen after [current] in this template's flow; null: the flow ends (the main screen). */
    open fun nextScreen(current: Class<*>): Class<out Activity>? = onboardingScreen
}
