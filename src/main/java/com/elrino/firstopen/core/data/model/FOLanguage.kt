package com.elrino.firstopen.core.data.model

import android.os.Parcelable

/**
 * Parcelable, so implementations can be written into a Parcel or Bundle.
 */
interface FOLanguage : Parcelable {
    val languageCode: String
}
