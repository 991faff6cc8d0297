package helper

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError

/** A native ad one network has loaded: its headline, and how to release it. */
class LoadedNativeAd(val headline: String?, val destroy: () -> Unit)

/**
 * Loads one native ad from the network the ad unit id belongs to: AdMob ids start with
 * "ca-app-pub-", Audience Network placement ids are two numbers joined by "_", the rest are
 * AppLovin MAX ad units.
 */
internal object NativeAdNetworks {
    private val audienceNetworkId = Regex("\\d+_\\d+")

    fun load(context: Context, adUnitId: String, onLoaded: (LoadedNativeAd) -> Unit, onFailed: (String) -> Unit) {
        when {
            adUnitId.startsWith("ca-app-pub-") -> AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad -> onLoaded(LoadedNativeAd(ad.headline) { ad.destroy() }) }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error.message)
                })
                .build()
                .loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
            audienceNetworkId.matches(adUnitId) -> {
                val ad = com.facebook.ads.NativeAd(context, adUnitId)
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                    override fun onAdLoaded(loaded: Ad) = onLoaded(LoadedNativeAd(ad.adHeadline) { ad.destroy() })
                    override fun onError(failed: Ad, error: AdError) = onFailed(error.errorMessage)
                }).build())
            }
            else -> {
                val loader = MaxNativeAdLoader(adUnitId, context)
                loader.setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) =
                        onLoaded(LoadedNativeAd(ad.nativeAd?.title) { loader.destroy(ad) })

                    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = onFailed(error.message)
                })
                loader.loadAd()
            }
        }
    }
}
