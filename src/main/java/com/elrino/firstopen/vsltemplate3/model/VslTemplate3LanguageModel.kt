/*
 * Holds a language entry (an optional flag drawable, a display name and a code) and writes it to a
 * Parcel and reads it back. The field order is shared by writeToParcel and CREATOR.
 */
package com.elrino.firstopen.vsltemplate3.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.elrino.firstopen.core.data.model.FOLanguage

data class VslTemplate3LanguageModel (
    @DrawableRes
    override val flag : Int?,
    override val languageName : String,
    override val languageCode : String
) : FOLanguage {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The same marker scheme is used here: a present flag is written as 1 and then the
        // drawable id, and an absent flag as a single 0.
        writeInt(flag?.let {
            writeInt(1)
            it
        } ?: 0)
        writeString(languageName)
        writeString(languageCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VslTemplate3LanguageModel> =
            object : Parcelable.Creator<VslTemplate3LanguageModel> {
                override fun createFromParcel(parcel: Parcel): VslTemplate3LanguageModel =
                    VslTemplate3LanguageModel(
                        parcel.readInt().let {
                            // A 0 marker leaves the flag null without reading another int, so the
                            // next reads line up with the two strings.
                            if (it == 0) null else parcel.readInt()
                        },
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<VslTemplate3LanguageModel?> = arrayOfNulls(
                    size
                )
            }
    }
}
