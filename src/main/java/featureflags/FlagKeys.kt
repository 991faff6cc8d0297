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

    /** The stored [LanguageOption] value picking the language native's layout. */
    object LanguageSettingKey {
        const val key = "native_language_layout"
        val defaultOption = LanguageOption.NORMAL
    }
}
