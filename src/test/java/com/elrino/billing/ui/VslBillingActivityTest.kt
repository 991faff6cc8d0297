/*
 * Tests the paywall activity through its Compose semantics and the analytics events recorded in
 * tests. It covers the shown products and the view event, ignored back presses, and purchase
 * handling with the purchase token split into event parameters. It also covers the choice of
 * paywall design from remote config and the mapping of launch sources to event tags. Recorded
 * events are cleared before each test, and remote config and the billing listener are reset after
 * it, so tests do not see each other's state.
 */
package com.elrino.billing.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import callback.BillingCallbackHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import loader.loadLocalPayWallSystem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.ConfigValues
import remoteconfig.RemoteConfigKey
import remoteconfig.RemoteConfigProvider
import viewmodel.VslBillingViewModel

@RunWith(RobolectricTestRunner::class)
class VslBillingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reads the event list afresh on each access; each entry pairs an event name with its
     * parameter bundle.
     */
    private val events get() = FirebaseAnalytics.getInstance(app).events

    @Before
    fun clear() = events.clear()

    @After
    fun reset() {
        RemoteConfigProvider.remoteConfig = ConfigValues(emptyMap())
        BillingCallbackHolder.listener = null
    }

    private fun open(source: String) = Robolectric.buildActivity(
        VslBillingActivity::class.java, Intent(app, VslBillingActivity::class.java).putExtra("source", source)
    ).setup().get()

    /**
     * single fails if the event was logged zero times or more than once, so each lookup also
     * asserts exactly one.
     */
    private fun event(name: String): Bundle = events.single { it.first == name }.second!!

    /** Buys the lifetime product as a test-switched store reports it with [token]. */
    private fun buy(activity: VslBillingActivity, token: String) {
        // The store switch makes the next purchase report this JSON, as if the store had completed
        // it.
        BillingClient.testPurchase = Purchase(
            """{"orderId":"GPA.1","productId":"premium_lifetime","purchaseToken":"$token"}""", "sig"
        )
        ComposeScreen.click(activity, "Buy Lifetime")
    }

    @Test
    fun paywallShowsProductsLogsTheViewAndIgnoresBack() {
        // The source splash_inter is logged as after_splash, and the first view counts as 1.
        val activity = open("splash_inter")
        val texts = ComposeScreen.texts(activity)
        assertTrue(texts.containsAll(listOf("Go Premium", "Weekly", "Start 3-day free trial", "Buy Lifetime")))
        assertEquals("after_splash", event("iap_view").getString("source"))
        assertEquals(1, event("iap_view").getInt("convert_number"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unpaidTapKeepsThePaywallTestPurchaseLogsTheSplitTokenOnceAndCloses() {
        val activity = open("setting")
        val sources = mutableListOf<String>()
        BillingCallbackHolder.listener = BillingCallbackHolder.Listener { sources.add(it) }
        // With no test purchase set, the tap buys nothing: the paywall stays open and no success
        // is logged.
        ComposeScreen.click(activity, "Buy Lifetime")
        assertFalse(activity.isFinishing)
        assertTrue(events.none { it.first == "iap_successfull" })

        // A token of 150 characters is split at 100, giving 100 a's in part 1 and 50 b's in part
        // 2.
        val token = "a".repeat(100) + "b".repeat(50)
        buy(activity, token)
        val success = event("iap_successfull")
        assertEquals("premium_lifetime", success.getString("package_id"))
        assertEquals("GPA.1", success.getString("purchase_order_id"))
        assertEquals("a".repeat(100), success.getString("purchase_token_part_1"))
        assertEquals("b".repeat(50), success.getString("purchase_token_part_2"))
        assertEquals("b".repeat(50), event("confirm_purchased_with_google").getString("purchase_token_part_2"))
        // The billing listener hears the launch source exactly once.
        assertEquals(listOf("setting"), sources)
        assertTrue(activity.isFinishing)

        // A second purchase with the same token after closing must not log success again.
        buy(activity, token)
        assertEquals(1, events.count { it.first == "iap_successfull" })
    }

    @Test
    fun tokenOfHundredCharactersLeavesPartTwoEmpty() {
        // With a token of exactly 100 characters, part 1 holds all of it and part 2 is logged as
        // "EMPTY" rather than an empty string.
        buy(open("setting"), "c".repeat(100))
        assertEquals("c".repeat(100), event("iap_successfull").getString("purchase_token_part_1"))
        assertEquals("EMPTY", event("iap_successfull").getString("purchase_token_part_2"))
    }

    @Test
    fun remoteDesignIsUsedAndBadJsonFallsBackToTheBundledOne() {
        // This remote design sets only the primary colour; the status bar takes that colour, and
        // #FF0000 equals Color.RED.
        RemoteConfigProvider.remoteConfig = ConfigValues(mapOf(RemoteConfigKey.PAY_WALL_SYSTEM to """{"object_color":{"primary":"#FF0000"}}"""))
        var activity = open("setting")
        val remote = ViewModelProvider(activity)[VslBillingViewModel::class.java].payWallStateHolder.payWallSystem!!
        assertEquals("#FF0000", remote.objectColor!!.primary)
        assertEquals(android.graphics.Color.RED, activity.window.statusBarColor)

        // With unparseable JSON, the activity falls back to the design bundled with the app.
        RemoteConfigProvider.remoteConfig = ConfigValues(mapOf(RemoteConfigKey.PAY_WALL_SYSTEM to "{not json"))
        activity = open("setting")
        val design = ViewModelProvider(activity)[VslBillingViewModel::class.java].payWallStateHolder.payWallSystem
        assertEquals(loadLocalPayWallSystem(app), design)
    }

    @Test
    fun sourcesMapToTheirTagsAndViewsAreCounted() {
        val expected = mapOf(
            "inter_lfo" to "after_inter_splash_new", "after_inter_old" to "after_inter_splash_old",
            "after_onboarding" to "after_onboarding", "" to "icon_top_bar", "other" to "icon_top_bar",
        )
        // Opens the paywall five times in map order. The empty source and an unknown one both map
        // to icon_top_bar, and convert_number counts up from 1 to 5 across the views.
        expected.keys.forEach { open(it) }
        assertEquals(expected.values.toList(), events.map { it.second!!.getString("source") })
        assertEquals((1..5).toList(), events.map { it.second!!.getInt("convert_number") })
    }
}
