package ads

/** A native ad slot: the layout the ad is shown in, its ad unit, and whether it may show. */
class NativeAdConfig(val layoutId: Int, val adUnitId: String, val canShowAds: Boolean)
