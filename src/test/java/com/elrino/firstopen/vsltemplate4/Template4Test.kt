/*
 * Robolectric tests for template 4, each starting from Template4Start's config, an empty analytics
 * event list and an empty remote config, so no paywall is placed unless a test sets one. They
 * cover the walk from language choice through onboarding to the main screen or the paywall, how
 * feature flags shape the onboarding pages, the OB5 and reuse screens, and the splash's skip
 * delay. Screens are chained by building the next activity from the intent the previous one
 * started. Flags go into FeatureFlags' preferences before the screen that reads them is built.
 */
package com.elrino.firstopen.vsltemplate4

import admanager.ConfigContainer
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import callback.BillingCallbackHolder
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.firstopen.core.ads.AdUnitId
import com.elrino.firstopen.Template4Start
import com.elrino.firstopen.vsltemplate4.language.language1.VslTemplate4Language11Activity
import com.elrino.firstopen.vsltemplate4.language.language2.VslTemplate4Language21Activity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity
import com.elrino.firstopen.vsltemplate4.onboarding.reuse.VslNativeFullScrReuseActivity
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity
import featureflags.FeatureFlags
import onboardingflow.OnboardingEvents
import onboardingscreens.OnboardingAdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import remoteconfig.ConfigValues
import remoteconfig.RemoteConfigKey
import remoteconfig.RemoteConfigProvider
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class Template4Test {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the list the analytics instance holds at that moment; setUp
     * clears it before each test.
     */
    private val events get() = FirebaseAnalytics.getInstance(app).events

    @Before
    fun setUp() {
        Template4Start.configure(app)
        events.clear()
        // An empty map leaves PAYWALL_PLACEMENTS unset; the paywall tests replace it with
        // after_onboarding.
        RemoteConfigProvider.remoteConfig = ConfigValues(emptyMap())
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun next(screen: Activity) = shadowOf(screen).nextStartedActivity!!

    /**
     * Long values are stored as longs and anything else is cast to Boolean, so any other type
     * throws; commit writes synchronously.
     */
    private fun flag(key: String, value: Any) = FeatureFlags.store.preferences().edit().apply {
        if (value is Long) putLong(key, value) else putBoolean(key, value as Boolean)
    }.commit()

    private fun skip(screen: Activity) = screen.findViewById<TextView>(R.id.txtSkipAd)!!

    /** Language 11 (French) -> 21 -> onboarding's pages -> Get started: main screen, or the paywall when placed. */
    private fun walk(): VslTemplate4OnboardingActivity {
        // The id extra set here is expected on the main screen at the end, so each step must pass
        // it along.
        val language1 = open(VslTemplate4Language11Activity::class.java, Intent(app, VslTemplate4Language11Activity::class.java).putExtra("id", "x"))
        assertTrue(events.any { it.first == "screen_view" && it.second!!.getString("screen_name") == "VslTemplate4Language11Activity" })
        val list = language1.findViewById<RecyclerView>(R.id.rvLanguage)!!.apply { measure(0, 0); layout(0, 0, 720, 1280) }
        // Position 1 is Français in Template4Start's languages, giving fr as the selected code.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        language1.findViewById<View>(R.id.btnDoneLanguage)!!.performClick()
        val toLanguage2 = next(language1)
        assertEquals(VslTemplate4Language21Activity::class.java.name, toLanguage2.component!!.className)
        val language2 = open(VslTemplate4Language21Activity::class.java, toLanguage2)
        language2.findViewById<View>(R.id.btnDoneLanguage)!!.performClick()
        val onboarding = open(VslTemplate4OnboardingActivity::class.java, next(language2))
        val pager = onboarding.findViewById<ViewPager>(R.id.viewPagerOnboarding)!!
        // Four pages, matching the four entries of Template4Start's onboarding list.
        assertEquals(4, pager.adapter!!.count)
        val button = onboarding.findViewById<VslOnboardingNextButton>(R.id.btnNextOnboarding)!!
        assertEquals(app.getString(R.string.btnObNext), button.text.toString())
        // Three clicks move from page 0 to the last page, 3, where the button shows the
        // get-started text in white; the fourth click leaves the onboarding and logs
        // complete_ob_flow.
        repeat(3) { button.performClick() }
        assertEquals(3, pager.currentItem)
        assertEquals(app.getString(R.string.btnObGetStarted), button.text.toString())
        assertEquals(app.getColor(R.color.white), button.currentTextColor)
        button.performClick()
        assertTrue(events.any { it.first == "complete_ob_flow" })
        return onboarding
    }

    @Test
    fun walksLanguagesAndOnboardingToTheMainScreen() {
        val main = next(walk())
        assertEquals(SYCT_WelcomeActivity::class.java.name, main.component!!.className)
        assertEquals("fr", main.getStringExtra("ARG_KEY_SELECTED_LANGUAGE_CODE"))
        assertEquals("x", main.getStringExtra("id"))
    }

    @Test
    fun onboardingPagesFollowTheSwitches() {
        // With these four switches the list drops from 4 pages to 2 with no ad fragment, and the
        // first page's native takes the all-price key with a double id and automatic preload.
        flag("onboarding_full_screen", false)
        flag("onboarding_screen_2", false)
        flag("native_ob1_floor_first", true)
        flag("native_ob1_all_price", true)
        val pages = open(VslTemplate4OnboardingActivity::class.java).pages
        assertEquals(2, pages.size)
        assertTrue(pages.none { it.fragment is OnboardingAdFragment })
        val ob1 = pages[0].nativeConfig!!
        assertEquals("PRELOAD_KEY_NATIVE_OB1_ALL_PRICE", ob1.preloadKey)
        assertTrue(ob1.adUnitId is AdUnitId.AdUnitIdDouble && ob1.autoPreload)
    }

    @Test
    fun paywallAfterOnboardingThenItsDismissGoesOn() {
        RemoteConfigProvider.remoteConfig = ConfigValues(mapOf(RemoteConfigKey.PAYWALL_PLACEMENTS to "after_onboarding"))
        val onboarding = walk()
        // Takes the first started intent, the paywall; the main screen comes only after the
        // dismiss below, as the next intent in the queue.
        val paywall = next(onboarding)
        assertEquals(VslBillingActivity::class.java.name, paywall.component!!.className)
        assertEquals("after_onboarding", paywall.getStringExtra("source"))
        // Dismissing with the same source string as the placement lets the flow go on.
        BillingCallbackHolder.listener!!.onDismiss("after_onboarding")
        assertEquals(SYCT_WelcomeActivity::class.java.name, next(onboarding).component!!.className)
    }

    @Test
    fun ob5WithTheNativeOffHidesAdAndShimmerAndSkipFinishes() {
        flag("native_ob5", false)
        val ob5 = open(VslTemplate4Onboarding5Activity::class.java)
        assertEquals(View.GONE, ob5.findViewById<View>(R.id.nativeAdView)!!.visibility)
        assertEquals(View.GONE, ob5.shimmerContainer.visibility)
        // One open of the screen logs ob5_view twice.
        assertEquals(listOf("ob5_view", "ob5_view"), events.map { it.first })
        skip(ob5).performClick()
        assertTrue(ob5.isFinishing)
    }

    @Test
    fun ob5WithTheNativeOnShowsSkipOnceTheAdIsReadyAndADismissGoesOn() {
        val controller = Robolectric.buildActivity(VslTemplate4Onboarding5Activity::class.java).setup()
        val ob5 = controller.get()
        // Advances the main looper clock by five seconds so that posted work due within that time
        // runs before the checks.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, skip(ob5).visibility)
        assertEquals(1, ob5.findViewById<android.view.ViewGroup>(R.id.nativeAdView)!!.childCount)
        OnboardingEvents.listener!!.onSourceDismissed("ob5")
        assertEquals(SYCT_WelcomeActivity::class.java.name, next(ob5).component!!.className)
        // The check comes after destroy, the step the test expects to log ob5_complete with its
        // engagement_time.
        controller.pause().stop().destroy()
        assertTrue(events.any { it.first == "ob5_complete" && it.second!!.containsKey("engagement_time") })
    }

    @Test
    fun reuseLeavesAtOnceWithoutAPreloadedAd() {
        // No full-screen native is preloaded here, so the screen finishes during setup and starts
        // the main screen.
        val reuse = open(VslNativeFullScrReuseActivity::class.java)
        assertTrue(reuse.isFinishing)
        assertEquals(SYCT_WelcomeActivity::class.java.name, next(reuse).component!!.className)
    }

    @Test
    fun reuseSkipOpensThePaywallWhenPlacedAndUnpaid() {
        // Marks the full-screen key as loaded in the live store so the reuse screen stays open;
        // the placement then sends Skip to the paywall.
        ConfigContainer.store.current().onLoaded("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR", true)
        RemoteConfigProvider.remoteConfig = ConfigValues(mapOf(RemoteConfigKey.PAYWALL_PLACEMENTS to "after_onboarding"))
        val reuse = open(VslNativeFullScrReuseActivity::class.java)
        assertFalse(reuse.isFinishing)
        skip(reuse).performClick()
        assertEquals(VslBillingActivity::class.java.name, next(reuse).component!!.className)
        assertTrue(reuse.isFinishing)
    }

    @Test
    fun splashSkipShowsAfterTheStoredDelayThreeWhenNegative() {
        // A negative stored delay is expected to fall back to three seconds.
        flag("skip_ad_delay", -5L)
        // Because time is measured from before open, the first idle ends 2.9 s after open began,
        // however long setup took; the next 200 ms then pass 3 s. For example, if setup took 400
        // ms, the first idle lasts 2500 ms.
        val start = SystemClock.uptimeMillis()
        val splash = open(VslNativeSplashFullScrActivity::class.java, Intent(app, VslNativeSplashFullScrActivity::class.java).putExtra("id", "x"))
        ShadowLooper.idleMainLooper(start + 2900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, skip(splash).visibility)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, skip(splash).visibility)
        skip(splash).performClick()
        val language = next(splash)
        // Skip leads to language 11 and carries the id extra on.
        assertEquals(VslTemplate4Language11Activity::class.java.name, language.component!!.className)
        assertEquals("x", language.getStringExtra("id"))
    }
}
