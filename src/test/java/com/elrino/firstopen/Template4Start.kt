/*
 * Builds the template 4 config from the app's resources and hands it to AppConfigHolder, so
 * screens opened afterwards read it from there. The onboarding list has four pages with a
 * full-screen native third, and the three content pages share one native config over the
 * onboarding ids. The preload key map ties each key to an id: the first onboarding id for
 * OB1_2FLOOR, and the last for both OB1_ALL_PRICE and OB5. The first entry of the screen list, the
 * splash, is returned as the class to start.
 */
package com.elrino.firstopen

import android.app.Activity
import android.content.Context
import appconfig.AppConfigHolder
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language11Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language21Activity
import com.elrino.firstopen.vsltemplate4.model.VslTemplate4LanguageModel
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData.OnboardingAdFullScreen
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData.OnboardingContent
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity
import sdk.TemplateConfig

/** The SDK's caller for template 4: its config with the app's ad ids; returns its first screen. */
object Template4Start {
    @JvmStatic
    fun configure(context: Context): Class<out Activity> {
        val res = context.resources
        // The onboarding ids array must hold at least one id, since ob[0] and ob.last() below
        // throw on an empty list; with exactly one id, all three onboarding keys get that same id.
        val ob = res.getStringArray(R.array.fo_native_onboarding_ids).toList()
        val full = res.getString(R.string.fo_native_ob_full_scr_id)
        val obAd = NativeAdConfig(ob, R.layout.layout_native_language)
        val onboarding = OnboardingConfig(listOf(
            OnboardingContent(R.drawable.fo_onboarding_1, R.string.fo_ob_title_1, R.string.fo_ob_text_1, obAd),
            OnboardingContent(R.drawable.fo_onboarding_2, R.string.fo_ob_title_2, R.string.fo_ob_text_2, obAd),
            OnboardingAdFullScreen(NativeAdConfig(listOf(full), R.layout.layout_native_full_screen)),
            OnboardingContent(R.drawable.fo_onboarding_3, R.string.fo_ob_title_3, R.string.fo_ob_text_3, obAd)
        ), R.layout.activity_onboarding_template4)
        val keys = mapOf("PRELOAD_KEY_NATIVE_OB1_2FLOOR" to ob[0], "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE" to ob.last(),
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" to full, "PRELOAD_KEY_NATIVE_OB5" to ob.last())
        val languages = listOf(VslTemplate4LanguageModel("English", R.drawable.fo_flag_en, "en"),
            VslTemplate4LanguageModel("Français", R.drawable.fo_flag_fr, "fr"), VslTemplate4LanguageModel("Español", R.drawable.fo_flag_es, "es"))
        val languageAd = NativeAdConfig(res.getStringArray(R.array.fo_native_language_ids).toList(), R.layout.layout_native_language)
        val screens = listOf(VslNativeSplashFullScrActivity::class.java, VslTemplate4Language11Activity::class.java,
            VslTemplate4Language21Activity::class.java, VslTemplate4OnboardingActivity::class.java)
        // Runs before the return so the config is in place before the first screen is built;
        // SYCT_WelcomeActivity is the screen Template4Test expects the flow to end on.
        AppConfigHolder.init(context, TemplateConfig(LanguageConfig(languages, languageAd), onboarding, keys, screens), SYCT_WelcomeActivity::class.java)
        return screens[0]
    }
}
