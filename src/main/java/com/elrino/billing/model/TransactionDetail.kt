package com.elrino.billing.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The parts of a store purchase's JSON that the paywall reports. */
@Keep
data class TransactionDetail(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("purchaseToken") val purchaseToken: String,
)
