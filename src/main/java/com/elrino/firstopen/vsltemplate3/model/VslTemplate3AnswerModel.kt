/*
 * Holds one quiz answer (a title resource, an optional description resource and a selection flag)
 * and writes it to a Parcel and reads it back. The CREATOR reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.elrino.firstopen.vsltemplate3.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import quiz.QuestionAnswer

data class VslTemplate3AnswerModel(
    @StringRes override val title: Int,
    @StringRes override val description: Int?,
    override val isSelected: Boolean
) : QuestionAnswer {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(title)
        // A non-null description is written as a marker 1 followed by the value, because
        // writeInt(1) inside let runs before the outer writeInt. For example, 42 becomes 1, 42,
        // and null becomes a single 0.
        writeInt(description?.let {
            writeInt(1)
            it
        } ?: 0)
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VslTemplate3AnswerModel> =
            object : Parcelable.Creator<VslTemplate3AnswerModel> {
                // The marker int decides whether a second int is read for the description. A
                // description of 0 still comes back non-null, because its marker is 1.
                override fun createFromParcel(parcel: Parcel): VslTemplate3AnswerModel =
                    VslTemplate3AnswerModel(
                        parcel.readInt(),
                        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<VslTemplate3AnswerModel?> = arrayOfNulls(
                    size
                )
            }
    }
}
