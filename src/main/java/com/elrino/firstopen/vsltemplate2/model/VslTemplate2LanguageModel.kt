/*
 * Holds one language choice, with an optional flag int, a display name and a code, and moves it
 * through a Parcel. The writer and CREATOR read and write fields in one shared order: flag marker,
 * optional flag, name, code.
 */
package com.elrino.firstopen.vsltemplate2.model

import android.os.Parcel
import android.os.Parcelable

import com.elrino.firstopen.core.data.model.FOLanguage

data class VslTemplate2LanguageModel(
    override val flag: Int?,
    override val languageName: String,
    override val languageCode: String
) : FOLanguage, Parcelable {

    companion object CREATOR : Parcelable.Creator<VslTemplate2LanguageModel> {
        override fun createFromParcel(parcel: Parcel): VslTemplate2LanguageModel {
            // The !! calls throw if the parcel holds a null string where a name or code is
            // expected.
            return VslTemplate2LanguageModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out VslTemplate2LanguageModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 marks whether a flag follows
        if (flag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(flag)
        }
        // The name and code follow the flag block; reading them before the marker would shift
        // every value.
        dest.writeString(languageName)
        dest.writeString(languageCode)
    }
}
