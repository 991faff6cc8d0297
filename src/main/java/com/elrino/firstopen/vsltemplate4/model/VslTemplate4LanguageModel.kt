/*
 * Language entry with a display name, an optional flag id and a language code, made Parcelable by
 * hand. writeToParcel writes a presence marker, the flag if present, then the name and the code,
 * and CREATOR reads them back in that order, so the two must change together. The one-argument
 * constructor builds an entry from a code alone, with an empty name and no flag.
 */
package com.elrino.firstopen.vsltemplate4.model

import android.os.Parcel
import android.os.Parcelable
import com.elrino.firstopen.core.data.model.FOLanguage

data class VslTemplate4LanguageModel(
        override val languageName: String,
        override val flag: Int?,
        override val languageCode: String,
        ) : Parcelable, FOLanguage {
    constructor(
            languageCode: String
    ) : this("", null, languageCode)

    companion object CREATOR : Parcelable.Creator<VslTemplate4LanguageModel> {
        override fun createFromParcel(parcel: Parcel): VslTemplate4LanguageModel {
            // A leading 0 marks a missing flag
            val flag = if (parcel.readInt() == 0) null else parcel.readInt()
            // Throws if a null string was read; writeToParcel writes only the non-null properties.
            val languageName = parcel.readString()!!
            val languageCode = parcel.readString()!!
            return VslTemplate4LanguageModel(languageName, flag, languageCode)
        }

        override fun newArray(size: Int): Array<VslTemplate4LanguageModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (flag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flag)
        }
        parcel.writeString(languageName)
        parcel.writeString(languageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equals stays generated from all three fields, so equal models still hash alike; a null flag
     * starts the sum at 0.
     */
    override fun hashCode(): Int {
        var result = flag?.hashCode() ?: 0
        result = result * 31 + languageName.hashCode()
        result = result * 31 + languageCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "VslTemplate4LanguageModel(flag=$flag, languageName=$languageName, languageCode=$languageCode)"
    }
}
