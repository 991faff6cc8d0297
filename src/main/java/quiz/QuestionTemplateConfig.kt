package quiz

import adconfig.AdConfigWrapper
import android.app.Activity
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/**
 * The config of a template with question screens (templates 2 and 3): after the language screens
 * its question 1 ([questionScreen]) with the [answers] and the questions' native
 * ([nextScreenConfig]), then [onboardingActivity] showing the onboarding config.
 */
open class QuestionTemplateConfig internal constructor(
    config: LanguageConfig,
    onboardingConfig: OnboardingConfig,
    questionScreen: Class<out Activity>,
    preloadAdUnitIds: Map<String, String>,
    val answers: List<QuestionAnswer>,
    internal val nextScreenConfig: NativeConfig?,
    val onboardingActivity: Class<out Activity>
) : AdConfigWrapper(config, onboardingConfig, questionScreen, preloadAdUnitIds)
