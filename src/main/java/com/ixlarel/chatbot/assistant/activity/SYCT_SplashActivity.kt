/*
 * Routes each launch using the "id" extra and whether the first-open flow has saved a language.
 * The "translate" id opens the translator, and "start_chat" opens the chat, even on a first run.
 * Otherwise a run with no saved language builds the first-open configuration: language choices,
 * onboarding pages, native ad ids and preload keys. It hands that configuration to AppConfigHolder
 * and starts the language screen; later runs open the chat.
 */
package com.ixlarel.chatbot.assistant.activity

import adconfig.AdConfigWrapper
import android.content.Intent
import android.os.Bundle
import appconfig.AppConfigHolder
import com.elrino.firstopen.vsltemplate1.language.VslFOLanguage1Activity
import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.ixlarel.chatbot.assistant.R
import common.AppPreferences
import ui.BaseActivity

/**
 * The step after the welcome screen: holds the preferences other screens read, and forwards by the
 * "id" extra (a shortcut or deep link) to the screen the app has for it as each is joined.
 */
class SYCT_SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before any routing, so the screens started next can read it through the
        // companion.
        appPrefs = AppPreferences(this)
        val id = intent.getStringExtra("id")
        // The first run (no language chosen in the first-open flow) goes through that flow; later
        // runs open the chat.
        val laterRun = getSharedPreferences("elrino_ad_pref", MODE_PRIVATE).contains("KEY_SELECTED_LANGUAGE")
        // For example, a null id with no saved language goes to first-open, while "translate" on a
        // first run skips it.
        if (id != "translate" && id != "start_chat" && !laterRun) {
            startFirstOpen()
            return
        }
        // Any other id that reaches here, including null on a later run, opens the chat screen.
        val next = if (id == "translate") SYCT_TranslateActivity::class.java else SYCT_ArtGeneratorActivity::class.java
        startActivity(Intent(this, next))
        // Finishing removes this screen, so going back from the next one does not land here.
        finish()
    }

    /** The first run: the first-open flow of template 1 with the app's ad ids, then the intro. */
    private fun startFirstOpen() {
        val languageIds = resources.getStringArray(R.array.fo_native_language_ids).toList()
        // This array needs at least four entries; the preload map below indexes 0 to 3.
        val lfo2Ids = resources.getStringArray(R.array.fo_native_lfo2_ids)
        // The three content pages share this config, and its large layout defaults to the normal
        // one.
        val onboardingAd = NativeAdConfig(resources.getStringArray(R.array.fo_native_onboarding_ids).toList(), R.layout.layout_native_language)
        val fullScreenId = getString(R.string.fo_native_ob_full_scr_id)
        val languages = listOf(
            VslFOLanguageModel(R.drawable.fo_flag_en, "English", "en"),
            VslFOLanguageModel(R.drawable.fo_flag_fr, "Français", "fr"),
            VslFOLanguageModel(R.drawable.fo_flag_es, "Español", "es"),
            VslFOLanguageModel(R.drawable.fo_flag_pt, "Português", "pt"),
            VslFOLanguageModel(R.drawable.fo_flag_de, "Deutsch", "de"),
            VslFOLanguageModel(R.drawable.fo_flag_hi, "हिन्दी", "hi")
        )
        // The pages run in this order: two content pages, a full-screen ad, then the last content
        // page.
        val onboarding = OnboardingConfig(listOf(
            IOnboardingData.OnboardingContent(R.drawable.fo_onboarding_1, R.string.fo_ob_title_1, R.string.fo_ob_text_1, onboardingAd),
            IOnboardingData.OnboardingContent(R.drawable.fo_onboarding_2, R.string.fo_ob_title_2, R.string.fo_ob_text_2, onboardingAd),
            IOnboardingData.OnboardingAdFullScreen(NativeAdConfig(listOf(fullScreenId), R.layout.layout_native_full_screen)),
            IOnboardingData.OnboardingContent(R.drawable.fo_onboarding_3, R.string.fo_ob_title_3, R.string.fo_ob_text_3, onboardingAd)
        ))
        // Maps each preload key to the ad unit the first-open flow loads under it.
        val preloadIds = mapOf(
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR" to lfo2Ids[0],
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1" to lfo2Ids[1],
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2" to lfo2Ids[2],
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE" to lfo2Ids[3],
            "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" to fullScreenId
        )
        // This gives a separate large layout, which NativeAdConfig.layoutFor picks for
        // LanguageOption.LARGE.
        val languageAd = NativeAdConfig(languageIds, R.layout.layout_native_language, R.layout.layout_native_language_large)
        val config = AdConfigWrapper(LanguageConfig(languages, languageAd), onboarding, VslFOOnboardingActivity::class.java, preloadIds)
        // The holder must be initialised before the language screen starts; the intro is the
        // screen shown after the flow.
        AppConfigHolder.init(this, config, SYCT_IntroActivity::class.java)
        startActivity(Intent(this, VslFOLanguage1Activity::class.java))
        finish()
    }

    companion object {
        @JvmField
        var appPrefs: AppPreferences? = null

        /** [appPrefs] under the name other screens use. */
        var appPreferences: AppPreferences?
            get() = appPrefs
            set(value) {
                // The setter writes the same field as appPrefs, so both names always read the same
                // instance.
                appPrefs = value
            }
    }
}
