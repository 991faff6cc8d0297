package onboardingscreens

import adconfig.AdConfigWrapper
import appconfig.AppConfigHolder
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig

/** The onboarding config the SDK's caller set for the running template. */
class OnboardingConfigFactory {
    fun buildConfig(): OnboardingConfig = (AppConfigHolder.holder.get() as AdConfigWrapper).onboardingConfig
}
