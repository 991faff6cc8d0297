package featureflags

import prefstore.LanguageOption

/** The first-open SDK's switches: the stored key (remote setting) and its default. */
sealed class FlagKeys(val key: String, val defaultValue: Boolean) {
    /** Choosing a language on language 1 opens language 2. */
    object LfoOneFlag : FlagKeys("lfo1_to_lfo2", true)
    /** Language 2 shows its native ad even without a preload (two floors). */
    object LfoTwoFlag : FlagKeys("native_lfo2_2floor", true)
    object InterstitialFlag : FlagKeys("inter_lfo", false)
    /** The onboarding's full-screen native is preloaded from language 1. */
    object NativeFullScreenFlag : FlagKeys("native_ob_full_scr", true)
    /** Language 1's native uses every configured id (floors); off: only the second id. */
    object LanguageFlag : FlagKeys("native_language_all_ids", true)
    object ShowPriceFlag : FlagKeys("native_lfo1_show_price", false)
    /** Language 1 (templates 2, 3) preloads only the question's native (with [Lfo1Full]). */
    object LanguageOnly : FlagKeys("language_only", false)
    object Lfo1Full : FlagKeys("native_lfo1_full", false)
    /** Template 3's language 1 shows its native even without a preload (two floors). */
    object Lfo1Native : FlagKeys("native_lfo1_2floor", true)
    object VslConfigA : FlagKeys("vsl_config_a", false)
    object VslConfigB : FlagKeys("vsl_config_b", false)
    /** Question 1 preloads its next screen's native; off: the onboarding's natives. */
    object KeepGoingQuestion : FlagKeys("keep_going_question", true)
    object EnableOnboarding : FlagKeys("enable_onboarding", true)
    object EnableNativeOnboarding : FlagKeys("native_onboarding", true)
    /** Onboarding page 1's native pairs its high floor with the all-price unit. */
    object Ob1TwoFloor : FlagKeys("native_ob1_2floor", true)
    object NewUser : FlagKeys("new_user", true)
    /** Template 4's onboarding pages: 1, 2, the full-screen native and 4. */
    object OnboardingScreen1Enabled : FlagKeys("onboarding_screen_1", true)
    object OnboardingScreen2Enabled : FlagKeys("onboarding_screen_2", true)
    object OnboardingFullScreenEnabled : FlagKeys("onboarding_full_screen", true)
    object OnboardingScreen4Enabled : FlagKeys("onboarding_screen_4", true)
    /** Onboarding page 1's floors, each paired with the all-price unit when [NativeOb1AllPrice] is on. */
    object NativeOb1FloorFirst : FlagKeys("native_ob1_floor_first", false)
    object NativeOb1FloorSecond : FlagKeys("native_ob1_floor_second", false)
    object NativeOb1FloorThird : FlagKeys("native_ob1_floor_third", false)
    object NativeOb1AllPrice : FlagKeys("native_ob1_all_price", false)
    /** Template 4's onboarding shows the first design of its pages. */
    object VslTemplateV1 : FlagKeys("vsl_template_v1", false)
    object NativeOb5 : FlagKeys("native_ob5", true)

    /** The stored delay in seconds before a full-screen native's Skip shows. */
    object SkipAdDelay {
        const val key = "skip_ad_delay"
        const val defaultValue = 3L
    }

    /** The stored [LanguageOption] value picking the language native's layout. */
    object LanguageSettingKey {
        const val key = "native_language_layout"
        val defaultOption = LanguageOption.NORMAL
    }
}
