/*
 * Tests the text-to-image screen over HTTP. The start helper points the base URL at a server and
 * creates the activity. generate picks a style tile, types a prompt, taps generate and waits for
 * the progress dialog to close. One case uses the local backend and checks the saved image, the
 * opened viewer and the analytics counter. Another records raw request bodies and answers 500, to
 * inspect how prompts are built per style. The last checks that a premium style opens the paywall.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.AiBackendServer;
import helper.ApiHelper;

@RunWith(RobolectricTestRunner.class)
public class SYCT_ImageGenerateActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<SYCT_ImageGenerateActivity> start(String baseUrl) {
        app.getSharedPreferences("prefFile", 0).edit().putString(ApiHelper.KEY_BASE_URL, baseUrl).commit();
        ActivityController<SYCT_ImageGenerateActivity> controller = Robolectric.buildActivity(SYCT_ImageGenerateActivity.class).setup();
        // Idling once runs the work posted during setup, so the screen is settled before a test
        // touches it.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static void generate(SYCT_ImageGenerateActivity activity, int style, String prompt) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.rvStyles);
        // A RecyclerView creates view holders only after layout, so the grid is laid out at 720 by
        // 4000 pixels to make the tile at the given position findable.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 4000);
        grid.findViewHolderForAdapterPosition(style).itemView.performClick();
        ((EditText) activity.findViewById(R.id.edtPrompt)).setText(prompt);
        activity.findViewById(R.id.btnGenerate).performClick();
        // Waits up to 300 rounds of 10 ms sleep and 10 ms looper time, leaving early once the
        // dialog is gone; it returns either way, so the later assertions decide success.
        for (int i = 0; i < 300 && activity.getProgressDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void generatesAnImageFromPromptAndStyle() throws Exception {
        HttpServer server = AiBackendServer.start(0);
        SYCT_ImageGenerateActivity activity = start(AiBackendServer.url(server)).get();
        generate(activity, 2, "A red fox");
        server.stop(0);
        // Tile position 2 is expected to select the style named Anime, kept in the companion
        // object.
        assertEquals("Anime", SYCT_ImageGenerateActivity.Companion.getSelectedStyleName());
        assertEquals(1, activity.getResponses().size());
        android.content.Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(SYCT_ShowImageActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(activity.getResponses().get(0).getImage(), shown.getStringExtra("img_Url"));
        assertTrue(new File(activity.getResponses().get(0).getImage()).length() > 0);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // The newest analytics event must be the text-to-image view, and the view counter in
        // prefFile must have gone from 0 to 1.
        assertEquals("Text2img_view", analytics.getEvents().get(analytics.getEvents().size() - 1).getFirst());
        assertEquals(1, app.getSharedPreferences("prefFile", 0).getInt("text2imgView", 0));
    }

    @Test
    public void promptPartsLogoPrefixOnlyForStyleZeroAndErrorsToast() throws Exception {
        List<JSONObject> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records each request body as JSON on the server thread and answers 500 with no body, so
        // each generation fails after its request is captured; a body that is not JSON is not
        // recorded, and the later get calls would then fail.
        server.createContext("/text-to-image", exchange -> {
            try {
                requests.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes())));
            } catch (Exception ignored) {
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        SYCT_ImageGenerateActivity activity = start("http://127.0.0.1:" + server.getAddress().getPort()).get();
        generate(activity, 0, "  A Red Fox ");
        assertEquals(activity.getString(R.string.purchasing_try_again_toast), ShadowToast.getTextOfLatestToast());
        generate(activity, 1, "  A Red Fox ");
        server.stop(0);
        String negative = activity.getString(R.string.negative_words) + " blurry, bad";
        JSONArray logo = new JSONArray(requests.get(0).getString("prompt"));
        // For style 0 the first prompt part is prefix_logo, two newlines and the trimmed prompt,
        // all lower-cased, sent with style logo.
        assertEquals((activity.getString(R.string.prefix_logo) + "\n\nA Red Fox").toLowerCase(), logo.getJSONObject(0).getString("text"));
        assertEquals("logo", requests.get(0).getString("style"));
        JSONArray photo = new JSONArray(requests.get(1).getString("prompt"));
        // Style 1 sends the trimmed, lower-cased prompt as its first part; for example "  A Red
        // Fox " becomes "a red fox". The second part is negative_words plus " blurry, bad" with
        // weight -1, under style photographic.
        assertEquals("a red fox", photo.getJSONObject(0).getString("text"));
        assertEquals(negative, photo.getJSONObject(1).getString("text"));
        assertEquals(-1, photo.getJSONObject(1).getInt("weight"));
        assertEquals("photographic", requests.get(1).getString("style"));
    }

    @Test
    public void premiumStyleOpensPaywallAndAdIconFollowsPremium() throws Exception {
        // With two stored credits and the reward flag set, the ad icon is expected to show before
        // premium is granted.
        app.getSharedPreferences("prefFile", 0).edit().putInt("CreditsCounter", 2).commit();
        SharedPrefManager.getInstance().getPrefs().edit().putBoolean("isShowRewardImageGenerate", true).commit();
        ActivityController<SYCT_ImageGenerateActivity> controller = start("http://127.0.0.1:1");
        SYCT_ImageGenerateActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.binding.getAdIcon().getVisibility());
        int before = SYCT_ImageGenerateActivity.Companion.getSelectedStyleIndex();
        // Tapping tile 4 opens the paywall tagged ImageGenerationScreen and leaves the selected
        // style index as it was.
        generate(activity, 4, "x");
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(SYCT_PaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("ImageGenerationScreen", paywall.getStringExtra("Source"));
        assertEquals(before, SYCT_ImageGenerateActivity.Companion.getSelectedStyleIndex());
        // Granting premium and then delivering the paywall's result must hide the ad icon, so the
        // screen checks premium again when the result comes back.
        activity.prefs.setPremium(true);
        shadowOf(activity).receiveResult(paywall, 0, null);
        assertEquals(View.GONE, activity.binding.getAdIcon().getVisibility());
    }
}
