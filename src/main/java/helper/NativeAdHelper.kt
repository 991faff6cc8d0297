package helper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R
import kotlinx.coroutines.flow.MutableStateFlow
import request.AdRequest

/**
 * Loads one native ad for [config] into a container, with the shimmer showing while it loads.
 * The ad unit ids are tried in order until one loads; the ad is shown in the config's layout.
 * Reports to [adCallbacks] (loaded or failed, then impression; clicked on a tap) and through
 * [adNativeState]. Nothing is reported once the lifecycle owner is destroyed.
 */
class NativeAdHelper(private val activity: Activity, lifecycleOwner: LifecycleOwner, private val config: NativeAdConfig) {
    val adNativeState = MutableStateFlow<AdNativeState>(AdNativeState.None)
    val adCallbacks = AdCallbacks()
    private var preloadKey: String? = null
    private var autoPreload = false
    private var container: ViewGroup? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var shownAd: LoadedNativeAd? = null
    private var destroyed = false

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed = true
                shownAd?.destroy?.invoke()
            }
        })
    }

    /**
     * A request first shows the ad kept under [key], if one is; with [autoPreload], once an ad is
     * shown the next one is loaded and kept under [key] for the next request.
     */
    fun setPreloadKey(key: String, autoPreload: Boolean) {
        preloadKey = key
        this.autoPreload = autoPreload
    }

    fun setAdContainer(container: ViewGroup) {
        this.container = container
    }

    fun setShimmerLayout(shimmerLayout: ShimmerFrameLayout) {
        this.shimmerLayout = shimmerLayout
    }

    /** Starts loading; [AdRequest.Create.Default] asks for a new ad the default way. */
    fun requestAds(request: AdRequest) {
        if (!config.canShowAds) return fail("Ads are turned off for this slot")
        preloadKey?.let { preloaded.remove(it) }?.let { return show(it) }
        adNativeState.value = AdNativeState.Loading
        shimmerLayout?.apply { visibility = View.VISIBLE; startShimmer() }
        load(0, { if (!destroyed) show(it) }, { if (!destroyed) fail(it) })
    }

    /** Loads an ad ahead and keeps it under the preload key for the next request; [onDone] tells whether one loaded. */
    fun preloadAds(onDone: (Boolean) -> Unit) {
        val key = preloadKey ?: return
        if (!config.canShowAds) return onDone(false)
        load(0, { preloaded[key] = it; onDone(true) }, { onDone(false) })
    }

    private fun load(index: Int, onLoaded: (LoadedNativeAd) -> Unit, onFailed: (String) -> Unit) {
        if (index >= config.adUnitIds.size) return onFailed("No ad unit id loaded an ad")
        NativeAdNetworks.load(activity, config.adUnitIds[index], onLoaded) { message ->
            if (index + 1 < config.adUnitIds.size) load(index + 1, onLoaded, onFailed) else onFailed(message)
        }
    }

    private fun show(ad: LoadedNativeAd) {
        shownAd = ad
        hideShimmer()
        adCallbacks.onAdLoaded()
        val adView = LayoutInflater.from(activity).inflate(config.layoutId, container, false)
        adView.findViewById<TextView>(R.id.ad_headline)?.text = ad.headline
        adView.setOnClickListener { adCallbacks.onAdClicked() }
        container?.apply { removeAllViews(); addView(adView); visibility = View.VISIBLE }
        adNativeState.value = AdNativeState.Loaded(adView)
        adCallbacks.onAdImpression()
        val key = preloadKey
        if (autoPreload && key != null) load(0, { preloaded[key] = it }, {})
    }

    private fun fail(message: String) {
        hideShimmer()
        container?.visibility = View.GONE
        adCallbacks.onAdFailedToLoad(message)
        adNativeState.value = AdNativeState.Fail(message)
    }

    private fun hideShimmer() {
        shimmerLayout?.apply { stopShimmer(); visibility = View.GONE }
    }

    companion object {
        /** Ads loaded ahead, by preload key, each shown once. */
        private val preloaded = HashMap<String, LoadedNativeAd>()
    }
}
