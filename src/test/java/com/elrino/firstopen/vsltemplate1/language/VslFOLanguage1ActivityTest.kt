/*
 * Tests the first language screen after the splash has set the SDK's config. It checks how the
 * configured language ids become one, two or three ad-unit ids, that a loaded native replaces the
 * shimmer, and that a stored language is marked when the screen opens again.
 */
package com.elrino.firstopen.vsltemplate1.language

import adconfig.AdConfigWrapper
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigHolder
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.vsltemplatecore.config.LanguageConfig
import com.elrino.firstopen.vsltemplatecore.config.NativeAdConfig
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VslFOLanguage1ActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app's first run sets the SDK's config and opens language 1. */
    private fun start(): VslFOLanguage1Activity {
        Robolectric.buildActivity(SYCT_SplashActivity::class.java).setup()
        return Robolectric.buildActivity(VslFOLanguage1Activity::class.java).setup().get()
    }

    @Test
    fun nativeConfigJoinsOneTwoOrThreeIdsInFloorOrder() {
        val screen = start()
        val config = AppConfigHolder.holder.get() as AdConfigWrapper
        // Swaps in a config whose language ad has only the given ids, keeping every other part,
        // and asks the already open screen again; the screen is not rebuilt, so the result depends
        // on getNativeConfig reading the holder on each call.
        fun idFor(vararg ids: String): AdUnitId {
            val language = LanguageConfig(config.config.languages, NativeAdConfig(ids.toList(), R.layout.layout_native_language))
            AppConfigHolder.holder.set(AdConfigWrapper(language, config.onboardingConfig, config.onboardingScreen, config.preloadAdUnitIds))
            return screen.getNativeConfig().adUnitId
        }
        // Ids keep their given order, so a, b, c becomes Triple(a, b, c).
        assertEquals(AdUnitId.AdUnitIdSingle("a"), idFor("a"))
        assertEquals(AdUnitId.AdUnitIdDouble("a", "b"), idFor("a", "b"))
        assertEquals(AdUnitId.AdUnitIdTriple("a", "b", "c"), idFor("a", "b", "c"))
    }

    @Test
    fun nativeSlotShowsTheLoadedAd() {
        val screen = start()
        // Idling lets the posted ad-load result reach the screen before the slot is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val slot = screen.findViewById<ViewGroup>(R.id.frNativeAds)!!
        assertEquals(View.VISIBLE, slot.visibility)
        assertEquals("Ad", slot.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.shimmer_container_native)!!.visibility)
    }

    @Test
    fun storedLanguageIsMarkedOnReturn() {
        start()
        // Written after the first screen opened and read by the second, so only the rebuilt screen
        // sees it.
        app.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit().putString("KEY_SELECTED_LANGUAGE", "es").commit()
        val again = Robolectric.buildActivity(VslFOLanguage1Activity::class.java).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.rvLanguage)!!
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val marks = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<RadioButton>(R.id.rbLanguage)!!.isChecked
        }
        // The splash's config lists six languages, and es at position 2 is the only one checked; a
        // stored choice also enables Done.
        assertEquals(listOf(false, false, true, false, false, false), marks)
        assertTrue(again.findViewById<View>(R.id.btnDoneLanguage)!!.isEnabled)
    }
}
