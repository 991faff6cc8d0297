/*
 * Walks the first-run flow from the splash screen through two language screens and onboarding to
 * the intro screen. Each hop reads the last intent a screen started and builds that activity from
 * it. Choosing language row 1 carries "fr" into the intro intent and the preferences. Once a
 * language is stored, or an "id" extra is given, the splash goes straight past the flow.
 */
package com.ixlarel.chatbot.assistant.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elrino.firstopen.vsltemplate1.language.VslFOLanguage1Activity
import com.elrino.firstopen.vsltemplate1.language.VslFOLanguage2Activity
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixlarel.chatbot.assistant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper

@RunWith(RobolectricTestRunner::class)
class SYCT_SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the screen [from] started last, as the system would. */
    private fun follow(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        // Fails with a null error when the screen started nothing, or started an intent without a
        // component, so every hop also asserts that navigation happened.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(getMainLooper()).idle() }
    }

    private fun row(screen: Activity, position: Int): View {
        val list = screen.findViewById<RecyclerView>(R.id.rvLanguage)!!
        // A RecyclerView binds no rows until it is measured and laid out. The fixed 720 by 1280
        // bounds let it create the holder for the requested position. Without them the holder is
        // null and the !! below fails.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun firstRunWalksTemplate1ToTheMainScreenOnce() {
        val splash = Robolectric.buildActivity(SYCT_SplashActivity::class.java).setup().get()
        val language1 = follow(splash) as VslFOLanguage1Activity
        row(language1, 1).performClick()
        val language2 = follow(language1) as VslFOLanguage2Activity
        assertTrue(row(language2, 1).findViewById<RadioButton>(R.id.rbLanguage)!!.isChecked)
        language2.findViewById<View>(R.id.btnDoneLanguage)!!.performClick()
        val onboarding = follow(language2) as VslFOOnboardingActivity
        val pager = onboarding.findViewById<ViewPager>(R.id.viewPagerOnboarding)!!
        val next = onboarding.findViewById<View>(R.id.btnNextOnboarding)!!
        // Page 2 holds a native ad and is left through its skip view, and every other page
        // advances with next. Each pass first checks that the pager sits on that page.
        for (page in onboarding.pages.indices) {
            assertEquals(page, pager.currentItem)
            // Idling lets the page just shown finish binding, so the skip view and the ad exist
            // before they are looked up.
            shadowOf(getMainLooper()).idle()
            val skip = onboarding.findViewById<View>(R.id.tvSkipAdOnboarding)
            if (page == 2) {
                val ad = onboarding.pages[2].fragment.requireView().findViewById<View>(R.id.frNativeAds)!!
                assertEquals("Ad", ad.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
                skip!!.performClick()
            } else next.performClick()
        }

        val main = shadowOf(onboarding).nextStartedActivity
        assertEquals(SYCT_IntroActivity::class.java.name, main.component!!.className)
        // Row 1 is the French entry, so its code travels in the intro intent and is also stored
        // under KEY_SELECTED_LANGUAGE.
        assertEquals("fr", main.getStringExtra("ARG_KEY_SELECTED_LANGUAGE_CODE"))
        val prefs = app.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
        assertEquals("fr", prefs.getString("KEY_SELECTED_LANGUAGE", null))
        // Only the last four events are compared, so earlier logging does not matter, but their
        // order must follow the flow.
        val events = FirebaseAnalytics.getInstance(app).events.map { it.first }.takeLast(4)
        assertEquals(listOf("complete_lfo1", "complete_lfo2", "complete_lfo_flow", "complete_ob_flow"), events)

        val again = Robolectric.buildActivity(SYCT_SplashActivity::class.java).setup().get()
        assertNotEquals(VslFOLanguage1Activity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
    }

    @Test
    fun startChatTranslateOrALaterRunSkipTheFlow() {
        // Builds a splash with the given "id" extra, where null means none, and returns the class
        // name of the screen it started.
        fun next(id: String?) = shadowOf(Robolectric.buildActivity(SYCT_SplashActivity::class.java,
            Intent(app, SYCT_SplashActivity::class.java).putExtra("id", id)).setup().get()).nextStartedActivity.component!!.className
        assertEquals(SYCT_ArtGeneratorActivity::class.java.name, next("start_chat"))
        assertEquals(SYCT_TranslateActivity::class.java.name, next("translate"))
        // Storing a language marks the flow as done, so without an id the splash opens the art
        // generator, the same screen "start_chat" opens.
        app.getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE).edit().putString("KEY_SELECTED_LANGUAGE", "en").commit()
        assertEquals(SYCT_ArtGeneratorActivity::class.java.name, next(null))
    }
}
