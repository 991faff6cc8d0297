/*
 * Holds one language entry (an optional flag, a name and a code) and makes it Parcelable by hand.
 * writeToParcel and LanguageModelParcelCreator must write and read the fields in the same order.
 */
package com.elrino.firstopen.vsltemplate1.model

import android.os.Parcel
import android.os.Parcelable

import com.elrino.firstopen.core.data.model.FOLanguage

data class VslFOLanguageModel(
    override val flag: Int?,
    override val languageName: String,
    override val languageCode: String
) : FOLanguage {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null flag is written as a single 0 marker. A present flag is written as marker 1
        // followed by its value, so flag 7 writes 1 then 7.
        if (flag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(flag)
        }
        dest.writeString(languageName)
        dest.writeString(languageCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VslFOLanguageModel> = LanguageModelParcelCreator()
    }

    class LanguageModelParcelCreator : Parcelable.Creator<VslFOLanguageModel> {
        override fun createFromParcel(parcel: Parcel): VslFOLanguageModel {
            // The marker is read first and decides whether a flag value follows. The read order
            // must match writeToParcel, or the name and code would come from the wrong slots.
            val flag = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val languageName = parcel.readString()
            val languageCode = parcel.readString()
            // The non-null assertions throw if the parcel held a null string for the name or the
            // code.
            return VslFOLanguageModel(
                flag = flag,
                languageName = languageName!!,
                languageCode = languageCode!!
            )
        }

        override fun newArray(size: Int): Array<VslFOLanguageModel?> {
            return arrayOfNulls(size)
        }
    }
}
