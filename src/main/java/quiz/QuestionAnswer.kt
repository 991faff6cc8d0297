package quiz

import android.os.Parcelable

/** An answer of a question screen: its title, optional description (string ids) and whether it starts selected. */
interface QuestionAnswer : Parcelable {
    val title: Int
    val description: Int?
    val isSelected: Boolean
}
