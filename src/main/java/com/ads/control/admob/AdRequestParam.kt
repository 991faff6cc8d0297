/*
 * Carries ad request keywords and ordered key-value pairs across a Parcel. The field order that
 * writeToParcel uses is the order CREATOR reads back.
 */
package com.ads.control.admob

import android.os.Parcel
import android.os.Parcelable

data class AdRequestParam(val keyword: MutableList<String>, val keyValue: LinkedHashMap<String, String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The field order is: keyword list, then the map size, then each key followed by its
            // value. createFromParcel reads in exactly this order, so the two sides must change
            // together.
            writeStringList(keyword)
            writeInt(keyValue.size)
            for ((k, v) in keyValue) {
                writeString(k)
                writeString(v)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AdRequestParam> {
        override fun createFromParcel(parcel: Parcel): AdRequestParam {
            return parcel.run {
                val keyword: MutableList<String> = parcel.createStringArrayList()!!

                val size = readInt()
                // The size is used as the initial capacity. LinkedHashMap keeps insertion order,
                // so {"a"->"1","b"->"2"} is written as 2,"a","1","b","2" and comes back in the
                // same order.
                val keyValue = LinkedHashMap<String, String>(size)
                for (i in 0 until size) {
                    val key = readString()!!
                    val value = readString()!!
                    keyValue[key] = value
                }

                AdRequestParam(
                    keyword,
                    keyValue
                )
            }
        }

        override fun newArray(size: Int): Array<AdRequestParam?> {
            return arrayOfNulls(size)
        }
    }

}
