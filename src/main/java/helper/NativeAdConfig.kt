package helper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One native ad slot: the ad unit ids to try, highest priority first, the layout the ad is shown
 * in (its TextView `ad_headline`, if any, gets the ad's headline) and whether ads may show there.
 */
@Parcelize
data class NativeAdConfig(val adUnitIds: List<String>, val layoutId: Int, val canShowAds: Boolean = true) : Parcelable {
    constructor(layoutId: Int, adUnitId: String, canShowAds: Boolean) : this(listOf(adUnitId), layoutId, canShowAds)

    /** Two ad units, tried in order. */
    constructor(primaryId: String, secondaryId: String, canShowAds: Boolean, layoutId: Int) :
        this(listOf(primaryId, secondaryId), layoutId, canShowAds)
}
