package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// The styling groups of VslPayWallSystem. Colours are "#RRGGBB" or "#AARRGGBB" strings; any field
// may be absent from the JSON.

@Keep
data class BackgroundOverlay(@SerializedName("color") val color: String?, @SerializedName("alpha") val alpha: Float?)

@Keep
data class BackgroundColor(@SerializedName("primary") val primary: String?)

@Keep
data class TextFont(@SerializedName("title_size") val titleSize: Int?, @SerializedName("body_size") val bodySize: Int?)

@Keep
data class TextColor(@SerializedName("primary") val primary: String?, @SerializedName("secondary") val secondary: String?)

@Keep
data class ObjectColor(@SerializedName("primary") val primary: String?, @SerializedName("on_primary") val onPrimary: String?)
