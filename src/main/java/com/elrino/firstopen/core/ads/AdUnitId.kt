/*
 * Describes an ad unit as one, two or three ids. The forms with several ids order them by
 * priority, and every variant is Parcelable.
 */
package com.elrino.firstopen.core.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed interface AdUnitId : Parcelable {

    @Parcelize
    data class AdUnitIdSingle(
        val adUnitId: String
    ) : AdUnitId

    @Parcelize
    data class AdUnitIdDouble(
        val adUnitIdHighPriority: String,
        val adUnitIdLowPriority: String
    ) : AdUnitId

    @Parcelize
    data class AdUnitIdTriple(
        val adUnitIdHighPriority: String,
        val adUnitIdMediumPriority: String,
        val adUnitIdLowPriority: String
    ) : AdUnitId
}
