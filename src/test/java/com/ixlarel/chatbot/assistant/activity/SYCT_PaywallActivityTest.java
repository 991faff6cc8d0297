/*
 * Runs the paywall screen against analytics events, shared preferences, a local HTTP backend and a
 * transaction set through Purchases. Each test opens the paywall with a Source extra. It then
 * reads what was logged through logged, finds a package by its text with withText, and buys
 * through buy. setUp and tearDown reset the static preferences, the event list and the set
 * transaction, so tests do not see each other's state.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlarel.chatbot.assistant.R;
import com.revenuecat.purchases.Purchases;
import com.sun.net.httpserver.HttpServer;
import com.revenuecat.purchases.models.StoreTransaction;

import backend.AiBackendServer;
import helper.ApiHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class SYCT_PaywallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);

    @Before
    public void setUp() {
        SYCT_SplashActivity.appPrefs = null; // a fresh start: statics outlive a test's application
        // Clearing the list means logged only finds events from the current test.
        analytics.getEvents().clear();
    }

    @After
    public void tearDown() {
        // Without this reset, the transaction set by buy would still be in place for the next
        // test's purchase.
        Purchases.setTestTransaction(null);
    }

    private SYCT_PaywallActivity open(String source) {
        Intent intent = new Intent(app, SYCT_PaywallActivity.class).putExtra("Source", source);
        SYCT_PaywallActivity activity = Robolectric.buildActivity(SYCT_PaywallActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Keeps the last event with the given name, so a later opening's event wins; returns null when
     * none matches.
     */
    private Bundle logged(String name) {
        Bundle found = null;
        for (Pair<String, Bundle> event : analytics.getEvents()) if (event.getFirst().equals(name)) found = event.getSecond();
        return found;
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text contains the
     * string, or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void buy(SYCT_PaywallActivity activity, String orderId) {
        Purchases.setTestTransaction(
                new StoreTransaction(orderId, Collections.singletonList("premium_annual"), "token-0123456789"));
        // The package is found by its visible text rather than an id; clicking it starts a
        // purchase that reports the transaction just set.
        withText(activity.findViewById(R.id.paywall_view), "premium_annual").performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensWithSourceAndLogsView() throws Exception {
        SYCT_PaywallActivity activity = open("SpellChecker");

        assertEquals("Offering: default", ((TextView) activity.findViewById(R.id.paywall_offering)).getText().toString());
        Bundle view = logged("iap_view");
        assertEquals("Spell Checker", view.getString("feature_name"));
        assertEquals("SpellChecker", view.getString("source"));
        // The first opening logs convert_number 1; opening again below leaves numberOfPayWall at
        // 2, one per opening.
        assertEquals(1, view.getInt("convert_number"));
        JSONObject scenario = new JSONObject(view.getString("scenario"));
        assertEquals("default", scenario.getString("name"));
        // The scenario is a JSON string: offering default with three packages and premium_annual
        // as the best offer.
        assertEquals(3, scenario.getInt("number_of_package"));
        assertEquals("premium_annual", scenario.getString("best_offer"));

        assertEquals(2, open("Summarize").getSharedPreferences("prefFile", 0).getInt("numberOfPayWall", 0));
        assertEquals("Summarize Articles", logged("iap_view").getString("feature_name"));
    }

    @Test
    public void completedPurchaseVerifiedByBackendMakesPremium() throws Exception {
        HttpServer server = AiBackendServer.start(0);
        try {
            app.getSharedPreferences("prefFile", 0).edit().putString(ApiHelper.KEY_BASE_URL, AiBackendServer.url(server)).commit();
            SYCT_PaywallActivity activity = open("I2VUploadImageScreen");
            buy(activity, "GPA.1234");
            // Waits up to 500 rounds of 10 ms real sleep and 100 ms of looper time for any
            // activity start, since backend verification needs real time to answer.
            for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            Bundle click = logged("iap_btn_click");
            assertEquals("GPA.1234", click.getString("purchase_order_id"));
            // The 16-character token is logged in two 8-character halves: token-0123456789 gives
            // token-01 and 23456789.
            assertEquals("token-01", click.getString("purchase_token_part_1"));
            assertEquals("23456789", click.getString("purchase_token_part_2"));
            assertTrue(activity.getSharedPreferences("prefFile", 0).getBoolean("isPurchasing", false));
            assertEquals(SYCT_WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(activity.getString(R.string.purchasing_successfully_toast), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unknownSourceGivesEmptyFeatureName() {
        open("Settings");
        // A source with no known feature, such as Settings, logs feature_name as an empty string,
        // not null.
        assertEquals("", logged("iap_view").getString("feature_name"));
    }

    @Test
    public void purchaseWithoutOrderIdToastsError() {
        SYCT_PaywallActivity activity = open("ChatScreen");
        // With a null order id the purchase fails: the error toast shows, the click event carries
        // the package id but no order id, and no next screen starts.
        buy(activity, null);

        assertEquals(activity.getString(R.string.purchasing_error), ShadowToast.getTextOfLatestToast());
        assertEquals("premium_annual", logged("iap_btn_click").getString("package_id"));
        assertNull(logged("iap_btn_click").getString("purchase_order_id"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoreWithoutEntitlementIsNotAvailable() {
        SYCT_PaywallActivity activity = open("HomeScreen");
        activity.findViewById(R.id.paywall_restore).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(activity.getString(R.string.purchase_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeFinishes() {
        SYCT_PaywallActivity activity = open("HomeScreen");
        activity.findViewById(R.id.paywall_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
