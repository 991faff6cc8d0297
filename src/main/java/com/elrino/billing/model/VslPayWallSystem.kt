/*
 * Describes the paywall's styling as five optional groups, each read by Gson from the snake_case
 * key beside it.
 */
package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A key absent from the JSON leaves its property null, so callers must handle each group missing.
 */
@Keep
data class VslPayWallSystem(
    @SerializedName("background_overlay") val backgroundOverlay: BackgroundOverlay?,
    @SerializedName("background_color") val backgroundColor: BackgroundColor?,
    @SerializedName("text_font") val textFont: TextFont?,
    @SerializedName("text_color") val textColor: TextColor?,
    @SerializedName("object_color") val objectColor: ObjectColor?
)
