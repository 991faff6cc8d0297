package sdk

import adconfig.AdConfigWrapper
import android.app.Activity
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/**
 * Template 4's config: its screens in the order the flow shows them ([uiConfig]: the splash
 * full-screen native, one of the language screens 11-14 and of 21-24, the onboarding, OB5, the
 * full-screen native), the main screen after the last and after a screen not listed.
 */
class TemplateConfig(
    config: LanguageConfig,
    onboardingConfig: OnboardingConfig,
    preloadAdUnitIds: Map<String, String>,
    val uiConfig: List<Class<out Activity>>
) : AdConfigWrapper(config, onboardingConfig, uiConfig.first(), preloadAdUnitIds) {
    override fun nextScreen(current: Class<*>): Class<out Activity>? =
        uiConfig.indexOf(current).takeIf { it >= 0 }?.let { uiConfig.getOrNull(it + 1) }
}
