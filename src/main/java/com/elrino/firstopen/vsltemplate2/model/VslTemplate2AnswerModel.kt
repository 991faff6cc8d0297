/*
 * Holds one quiz answer as a title resource int, an optional description int and a selected flag,
 * and moves it through a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order, or every later field is misread.
 */
package com.elrino.firstopen.vsltemplate2.model

import android.os.Parcel
import android.os.Parcelable
import quiz.QuestionAnswer

data class VslTemplate2AnswerModel(
    override val title: Int,
    override val description: Int?,
    override val isSelected: Boolean,
) : QuestionAnswer {

    companion object CREATOR : Parcelable.Creator<VslTemplate2AnswerModel> {

        override fun createFromParcel(parcel: Parcel): VslTemplate2AnswerModel {
            // Reads the title, then the presence marker, reading a description only when the
            // marker is nonzero, then the selection flag.
            return VslTemplate2AnswerModel(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<out VslTemplate2AnswerModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        // A leading 0/1 marks whether a description follows
        if (description == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(description)
        }
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
