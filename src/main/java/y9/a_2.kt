package y9

import helper.NativeAdConfig

/** The ads SDK's native ad slot config with two ad units (tried in order), under its shrunk name. */
fun a_2(primaryId: String, secondaryId: String, canShowAds: Boolean, layoutId: Int) =
    NativeAdConfig(listOf(primaryId, secondaryId), layoutId, canShowAds)
