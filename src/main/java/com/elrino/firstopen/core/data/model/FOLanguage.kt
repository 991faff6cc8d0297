package com.elrino.firstopen.core.data.model

import android.os.Parcelable

/**
 * Parcelable, so implementations can be written into a Parcel or Bundle.
 * A language screen shows each with its flag (a drawable id, or none) and name.
 */
interface FOLanguage : Parcelable {
    val languageCode: String
    val flag: Int?
    val languageName: String
}
