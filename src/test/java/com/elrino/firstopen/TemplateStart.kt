/*
 * Builds the shared config for templates 2 and 3 from the app's ad-id resources, registers it with
 * AppConfigHolder and returns the language 1 screen to open; n == 4 is handed to Template4Start
 * instead. Both templates get the same onboarding pages, preload key map, question native and
 * answers, and differ only in their model, question and onboarding classes. The config has to be
 * set before the returned screen is built, because the screens read it from AppConfigHolder.
 */
package com.elrino.firstopen

import android.app.Activity
import android.content.Context
import appconfig.AppConfigHolder
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate2.language.VslTemplate2Language1Activity
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2AnswerModel
import com.elrino.firstopen.vsltemplate2.model.VslTemplate2LanguageModel
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate2.question.VslTemplate2Question1Activity
import com.elrino.firstopen.vsltemplate3.language.VslTemplate3Language1Activity
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3AnswerModel
import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import com.elrino.firstopen.vsltemplate3.question.VslTemplate3Question1Activity
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity
import quiz.QuestionTemplateConfig

/** The SDK's caller for template [n] (2 or 3): sets its config with the app's ad ids, returns its language 1. */
object TemplateStart {
    @JvmStatic
    fun configure(context: Context, n: Int): Class<out Activity> {
        // Any n other than 2 and 4 falls through and gets template 3's classes.
        if (n == 4) return Template4Start.configure(context)
        val res = context.resources
        // The arrays need enough entries for the fixed indexes below: at least three language ids,
        // four lfo2 ids and one onboarding id, or the lookups throw while the key map is built.
        val language = res.getStringArray(R.array.fo_native_language_ids).toList()
        val lfo2 = res.getStringArray(R.array.fo_native_lfo2_ids)
        val ob = res.getStringArray(R.array.fo_native_onboarding_ids).toList()
        val full = res.getString(R.string.fo_native_ob_full_scr_id)
        val obAd = NativeAdConfig(ob, R.layout.layout_native_language)
        val onboarding = OnboardingConfig(listOf(
            IOnboardingData.OnboardingContent(R.drawable.fo_onboarding_1, R.string.fo_ob_title_1, R.string.fo_ob_text_1, obAd),
            IOnboardingData.OnboardingAdFullScreen(NativeAdConfig(listOf(full), R.layout.layout_native_full_screen)),
            IOnboardingData.OnboardingContent(R.drawable.fo_onboarding_2, R.string.fo_ob_title_2, R.string.fo_ob_text_2, obAd)
        ))
        // One id can sit under two keys; for example, an onboarding array with a single id puts it
        // under both OB1_2FLOOR and OB1_ALL_PRICE.
        val keys = mapOf(
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR" to language[0], "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_1" to language[1],
            "PRELOAD_KEY_NATIVE_LFO1_2FLOOR_2" to language[2], "PRELOAD_KEY_NATIVE_LFO2_2FLOOR" to lfo2[0],
            "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1" to lfo2[1], "PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2" to lfo2[2],
            "PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE" to lfo2[3], "PRELOAD_KEY_NATIVE_OB1_2FLOOR" to ob[0],
            "PRELOAD_KEY_NATIVE_OB1_ALL_PRICE" to ob.last(), "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR" to full
        )
        // The question native is preloaded automatically under its own key, which TemplateFlowTest
        // expects to find once language 1 opens with both of its template's flags on.
        val question = NativeConfig(AdUnitId.AdUnitIdSingle(res.getString(R.string.fo_native_question_id)),
            R.layout.layout_native_language, preloadKey = "PRELOAD_KEY_NATIVE_QUESTION", autoPreload = true)
        // names and flags are paired by index in mapIndexed, so both lists must keep the same
        // order and length; index 1 is French.
        val names = listOf("en" to "English", "fr" to "Français", "es" to "Español", "de" to "Deutsch")
        val flags = listOf(R.drawable.fo_flag_en, R.drawable.fo_flag_fr, R.drawable.fo_flag_es, R.drawable.fo_flag_de)
        // Answers 3 and 5 have no text, and every answer model below starts unselected.
        val answers = listOf(R.string.fo_answer_title_1 to R.string.fo_answer_text_1, R.string.fo_answer_title_2 to R.string.fo_answer_text_2,
            R.string.fo_answer_title_3 to null, R.string.fo_answer_title_4 to R.string.fo_answer_text_4, R.string.fo_answer_title_5 to null)
        val languageAd = NativeAdConfig(language, R.layout.layout_native_language, R.layout.layout_native_language_large)
        val config = if (n == 2) QuestionTemplateConfig(
            LanguageConfig(names.mapIndexed { i, (code, name) -> VslTemplate2LanguageModel(flags[i], name, code) }, languageAd),
            onboarding, VslTemplate2Question1Activity::class.java, keys,
            answers.map { (title, text) -> VslTemplate2AnswerModel(title, text, false) }, question, VslTemplate2OnboardingActivity::class.java
        ) else QuestionTemplateConfig(
            LanguageConfig(names.mapIndexed { i, (code, name) -> VslTemplate3LanguageModel(flags[i], name, code) }, languageAd),
            onboarding, VslTemplate3Question1Activity::class.java, keys,
            answers.map { (title, text) -> VslTemplate3AnswerModel(title, text, false) }, question, VslTemplate3OnboardingActivity::class.java
        )
        AppConfigHolder.init(context, config, SYCT_WelcomeActivity::class.java)
        return if (n == 2) VslTemplate2Language1Activity::class.java else VslTemplate3Language1Activity::class.java
    }
}
