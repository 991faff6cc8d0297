package com.elrino.firstopen.vsltemplatecore.config

import com.elrino.firstopen.core.data.model.FOLanguage

/** A template's language screens: the languages offered and their native ad. */
class LanguageConfig(
    val languages: List<FOLanguage>,
    val nativeAdConfig: NativeAdConfig
)
