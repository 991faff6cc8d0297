/*
 * Exercises the image-to-video progress screen, which starts from intent extras carrying an image
 * path and a prompt, plus a generation flag read from shared preferences. The start helper builds
 * every case the same way. The main case runs against a local HTTP backend and waits for the
 * screen to finish with a result. The others check the retry toast, the blocked path with its ad
 * slot and delayed close, and that premium users get no ad slot.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ixlarel.chatbot.assistant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.AiBackendServer;
import helper.ApiHelper;
import ui.VideoGenerationCallback;

@RunWith(RobolectricTestRunner.class)
public class SYCT_I2VProgressDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SYCT_I2VProgressDialog start(boolean allowed, String image, String prompt) {
        // Clears the static preference holder so the flag written on the next line is read fresh,
        // not carried over from an earlier test.
        SYCT_SplashActivity.appPrefs = null;
        // limitSuccessGenerate selects the path: true lets generation run, false leads to the
        // blocked, limit-reached case.
        app.getSharedPreferences("elrino_ad_pref", 0).edit().putBoolean("limitSuccessGenerate", allowed).commit();
        Intent intent = new Intent(app, SYCT_I2VProgressDialog.class).putExtra("aiValueImageOne", image)
                .putExtra("videoPrompt", prompt).putExtra("imageLimit", 1).putExtra("styleFunction", "video").putExtra("styleEvent", "i2v");
        SYCT_I2VProgressDialog activity = Robolectric.buildActivity(SYCT_I2VProgressDialog.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void generatesAndSavesAVideoFromAnImageAndPrompt() throws Exception {
        // Port 0 lets the backend take any free port; its URL is then stored under the base URL
        // key.
        HttpServer server = AiBackendServer.start(0);
        app.getSharedPreferences("prefFile", 0).edit().putString(ApiHelper.KEY_BASE_URL, AiBackendServer.url(server)).commit();
        File image = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image);
        SYCT_I2VProgressDialog activity = start(true, image.getPath(), "waves rolling in");
        // Polls for up to 300 rounds of 10 ms real sleep plus 10 ms of looper time, about three
        // seconds, because the request needs wall-clock time to answer.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        server.stop(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File video = new File(shadowOf(activity).getResultIntent().getStringExtra(VideoGenerationCallback.EXTRA_VIDEO_PATH));
        // GIF files begin with the bytes GIF8, so this confirms the returned path points at a
        // written GIF.
        assertEquals("GIF8", new String(Files.readAllBytes(video.toPath()), 0, 4));
    }

    @Test
    public void missingExtraToastsAndFinishes() {
        // A null prompt is enough to stop the screen during setup and show the retry toast.
        SYCT_I2VProgressDialog activity = start(true, "/nowhere.png", null);
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.purchasing_try_again_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockedGenerationIgnoresBackAndClosesAfterADelay() {
        SYCT_I2VProgressDialog activity = start(false, "/photo.png", "waves");
        assertEquals(View.VISIBLE, activity.binding.getNativeAdLayout().getVisibility());
        // While blocked, back is swallowed; only the 4000 ms of looper time closes the screen,
        // with the limit toast.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.i2v_limit_reached), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumUserGetsNoAdSlot() {
        app.getSharedPreferences("prefFile", 0).edit().putBoolean("isPremium", true).commit();
        SYCT_I2VProgressDialog activity = start(false, "/photo.png", "waves");
        assertEquals(View.GONE, activity.binding.getNativeAdLayout().getVisibility());
    }
}
