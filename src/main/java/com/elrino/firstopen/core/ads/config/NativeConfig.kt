/*
 * Parcelable settings for a native ad: its unit ids, layout, optional request count, enabled flag
 * and preload key.
 */
package com.elrino.firstopen.core.ads.config

import android.os.Parcelable
import com.elrino.firstopen.core.ads.AdUnitId
import kotlinx.parcelize.Parcelize

@Parcelize
internal open class NativeConfig constructor(
    val adUnitId: AdUnitId,
    val layout: Int,
    val requestCount: Int? = null,
    val enabled: Boolean = true,
    val preloadKey: String,
    val autoPreload: Boolean
) : Parcelable
