/*
 * Describes an ad unit as an id alone or as an id with AdRequestParam. Because the class is
 * sealed, every AdUnit is one of these two kinds. Each kind writes its own fields to a Parcel and
 * rebuilds them through its own CREATOR. Neither writeToParcel writes a marker of its kind, so the
 * reader must use the CREATOR that matches the writer.
 */
package com.ads.control.ads

import android.os.Parcel
import android.os.Parcelable

import com.ads.control.admob.AdRequestParam

sealed class AdUnit : Parcelable {
    abstract val adUnitId: String
    data class OnlyId(override val adUnitId: String) : AdUnit() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the id is written, so createFromParcel reads exactly one string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(adUnitId)
            }
        }

        companion object CREATOR : Parcelable.Creator<OnlyId> {
            override fun createFromParcel(parcel: Parcel): OnlyId {
                return parcel.run {
                    OnlyId(
                        readString()!!,
                    )
                }
            }

            override fun newArray(size: Int): Array<OnlyId?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class IdWithAdRequest(override val adUnitId: String, val adRequestParam: AdRequestParam) : AdUnit() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(adUnitId)
                // The params are appended to the same parcel right after the id. createFromParcel
                // reads the id first, then hands the same parcel to AdRequestParam.CREATOR, which
                // reads the rest in its own order.
                adRequestParam.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<IdWithAdRequest> {
            override fun createFromParcel(parcel: Parcel): IdWithAdRequest {
                return parcel.run {
                    IdWithAdRequest(
                        readString()!!,
                        AdRequestParam.CREATOR.createFromParcel(parcel),
                    )
                }
            }

            override fun newArray(size: Int): Array<IdWithAdRequest?> {
                return arrayOfNulls(size)
            }
        }

    }
}
