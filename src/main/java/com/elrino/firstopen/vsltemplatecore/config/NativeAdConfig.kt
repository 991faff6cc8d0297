package com.elrino.firstopen.vsltemplatecore.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import prefstore.LanguageOption

/** A native ad slot's ad unit ids (high to low floor) and its layouts per [LanguageOption]. */
@Parcelize
data class NativeAdConfig(
    val adUnitIds: List<String>,
    val layout: Int,
    val largeLayout: Int = layout
) : Parcelable {
    fun layoutFor(option: LanguageOption): Int = if (option == LanguageOption.LARGE) largeLayout else layout
}
