/*
 * Holds a theme as raw Int colors and icon values and converts it into a VslStyleConfig built from
 * Compose colors and a brush.
 */
package com.elrino.billing.model.style

import androidx.annotation.Keep

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.elrino.billing.model.VslStyleConfig

@Keep
data class VslToolsStyleConfig(
    val fontFamily: VslFontStyle,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val backgroundColor: Int,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
    val iconPremium: Int,
    val iconSetting: Int,
) {
    /**
     * Each Int is read as a packed ARGB color by Color(Int). The two gradient colors become a
     * two-stop linear gradient that, with default offsets, runs from the top-left to the
     * bottom-right of the drawn area. Icon values pass through unchanged.
     */
    fun toStyleConfigMap(): VslStyleConfig = VslStyleConfig(
        primaryTextColor = Color(primaryTextColor),
        secondaryTextColor = Color(secondaryTextColor),
        backgroundColor = Color(backgroundColor),
        buttonGradient = Brush.linearGradient(
            colors = listOf(
                Color(gradientStartColor),
                Color(gradientEndColor),
            )
        ),
        iconPremium = iconPremium,
        iconSetting = iconSetting,
    )
}
