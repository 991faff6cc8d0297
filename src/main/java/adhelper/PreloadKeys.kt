package adhelper

import adconfig.AdConfigWrapper
import admanager.ConfigContainer
import android.app.Activity
import appconfig.AppConfigHolder
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNative
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData.OnboardingContent
import com.ixlarel.chatbot.assistant.R
import onboardingads.OnboardingAdStrategy

/** The native configs of the SDK's preload keys, with the app's ad unit id for each key. */
object PreloadKeys {
    /** The config preloaded and shown under [key]. */
    @JvmStatic
    internal fun resolve(key: String): NativeConfig {
        val ids = (AppConfigHolder.holder.get() as AdConfigWrapper).preloadAdUnitIds
        val layout = if (key.contains("FULL_SCR") || key.contains("INTER")) R.layout.layout_native_full_screen else R.layout.layout_native_language
        return NativeConfig(AdUnitId.AdUnitIdSingle(ids[key].orEmpty()), layout, preloadKey = key, autoPreload = true)
    }

    /** Preloads onboarding page [pageIndex]'s native (a content page of the template's config). */
    @JvmStatic
    fun preloadOnboardingNative(activity: Activity, pageIndex: Int) {
        val page = (AppConfigHolder.holder.get() as AdConfigWrapper).onboardingConfig.items[pageIndex] as OnboardingContent
        val config = onboardingKeyAd(pageIndex, OnboardingAdStrategy.forPage(pageIndex), page.nativeAdConfig.adUnitIds)
        ConfigContainer.store.current().preloadNative(activity, config)
    }

    /**
     * Onboarding page [pageIndex]'s native from its ids: [OnboardingAdStrategy.TWO_FLOOR] requests
     * every id in floor order under the page's 2FLOOR key, ALL_PRICE the last id alone.
     */
    @JvmStatic
    internal fun onboardingKeyAd(pageIndex: Int, adRequestStrategy: OnboardingAdStrategy, adIds: List<String>): NativeConfig {
        val twoFloor = adRequestStrategy == OnboardingAdStrategy.TWO_FLOOR
        val adUnitId = when {
            !twoFloor || adIds.size < 2 -> AdUnitId.AdUnitIdSingle(adIds.last())
            adIds.size == 2 -> AdUnitId.AdUnitIdDouble(adIds[0], adIds[1])
            else -> AdUnitId.AdUnitIdTriple(adIds[0], adIds[1], adIds[2])
        }
        val key = "PRELOAD_KEY_NATIVE_OB${pageIndex + 1}_" + if (twoFloor) "2FLOOR" else "ALL_PRICE"
        return NativeConfig(adUnitId, R.layout.layout_native_language, preloadKey = key, autoPreload = false)
    }
}
