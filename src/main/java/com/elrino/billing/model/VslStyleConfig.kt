/*
 * Holds the colors, button brush and two icon values used to style the billing UI.
 */
package com.elrino.billing.model

import androidx.annotation.Keep
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import theme.BillingColors

/**
 * The default gradient runs from Offset.Zero to Offset.Infinite, which Compose stretches
 * diagonally across the drawn area. Because it precedes iconPremium and iconSetting, callers skip
 * it only by naming those arguments.
 */
@Keep
data class VslStyleConfig(
    val primaryTextColor: Color,
    val secondaryTextColor: Color,
    val backgroundColor: Color,
    val buttonGradient: Brush = Brush.linearGradient(
        colors = listOf(
            BillingColors.ButtonGradient.start,
            BillingColors.ButtonGradient.end
        ),
        start = Offset.Zero,
        end = Offset.Infinite
    ),
    val iconPremium: Int,
    val iconSetting: Int
)
