/*
 * Exercises the translate screen. Typing translates into the chosen target language, and each
 * translation spends one credit from "TranslateCounter" in "prefFile"; premium users pay nothing.
 * Output shows as the input prefixed by the target code in brackets, such as "[es] Good morning".
 * The tests also cover the language swap, copy, speech in and out, the speech engine shutdown, the
 * native ad slot and the target-language picker. They also check how scan and OCR results are
 * routed through onActivityResult by their "From" and "FromCome" extras.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningActivity;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SYCT_TranslateActivityTest {
    /**
     * This is the same preferences file in which the screen keeps credits, the premium state and
     * the target code, so tests can seed it and check it.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("prefFile", Context.MODE_PRIVATE);

    private static SYCT_TranslateActivity start() {
        return Robolectric.buildActivity(SYCT_TranslateActivity.class).setup().get();
    }

    private static void type(SYCT_TranslateActivity activity, String text) {
        activity.binding.edtTranslate.setText(text);
        // Advances the main looper clock by one second after setting the text, so any work the
        // screen delays after a text change has run before the caller reads the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String shown(SYCT_TranslateActivity activity) {
        return activity.binding.txtTranslated.getText().toString();
    }

    @Test
    public void typingTranslatesAndSpendsOneCreditPerTranslation() {
        SYCT_TranslateActivity activity = start();
        assertEquals("English", activity.binding.txtSourceLang.getText().toString());
        assertEquals("Spanish", activity.binding.txtTransLang.getText().toString());
        assertEquals("10", activity.binding.txtCredit.getText().toString());

        type(activity, "Good morning");
        assertEquals("[es] Good morning", shown(activity));
        type(activity, "How are you");
        assertEquals("[es] How are you", shown(activity));
        // Two translations starting from 10 leave 8, shown on screen and written back to
        // TranslateCounter.
        assertEquals("8", activity.binding.txtCredit.getText().toString());
        assertEquals(8, prefs.getInt("TranslateCounter", 0));

        activity.binding.ivCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[es] How are you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.binding.ivSwitch.performClick();
        // Swapping makes Spanish the source, translates the same input again into English and
        // saves "en" as the new target code.
        assertEquals("Spanish", activity.binding.txtSourceLang.getText().toString());
        assertEquals("[en] How are you", shown(activity));
        assertEquals("en", prefs.getString("TransLangCode", null));

        activity.binding.ivReadTrans.performClick();
        assertEquals("[en] How are you", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        activity.binding.ivMic.performClick();
        ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // Voice input asks for the current source language, which after the swap is Spanish.
        assertEquals("es", voice.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>();
        heard.add("Buenos dias");
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The recognised phrase lands in the field and, after the delay, is translated into the
        // English target.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[en] Buenos dias", shown(activity));
    }

    @Test
    public void destroyingTheScreenShutsTheSpeechEngineDown() {
        ActivityController<SYCT_TranslateActivity> controller = Robolectric.buildActivity(SYCT_TranslateActivity.class).setup();
        // The engine is taken before destroy so it can still be inspected after the activity is
        // gone.
        TextToSpeech engine = controller.get().textToSpeech;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void noCreditLeftAndEmptyFieldDoNotTranslate() {
        // With one credit left, the first translation spends it and the next finds none.
        prefs.edit().putInt("TranslateCounter", 1).commit();
        SYCT_TranslateActivity activity = start();
        type(activity, "Hello");
        assertEquals("0", activity.binding.txtCredit.getText().toString());

        activity.binding.ivCloseEdt.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing the field also clears the translation, and whitespace-only input produces no
        // translation.
        assertEquals("", shown(activity));
        type(activity, "   ");
        assertEquals("", shown(activity));

        type(activity, "Thanks");
        assertEquals("", shown(activity));
        assertEquals(activity.getString(com.ixlarel.chatbot.assistant.R.string.translate_no_credit), ShadowToast.getTextOfLatestToast());
        // A refused translation shows the no-credit toast and leaves the counter at 0, not below
        // it.
        assertEquals(0, prefs.getInt("TranslateCounter", -1));

        // Out of credit, the premium row opens the paywall.
        activity.binding.llpremiumTxt.performClick();
        assertEquals(SYCT_PaywallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeSlotShowsTheLoadedAdAndHidesWhenTheLoadFails() {
        SYCT_TranslateActivity loaded = start();
        shadowOf(getMainLooper()).idle();
        TextView headline = loaded.binding.layoutAdNativeNormal.findViewById(com.ixlarel.chatbot.assistant.R.id.ad_headline);
        assertEquals("Ad", headline.getText().toString());
        assertEquals(View.VISIBLE, loaded.binding.layoutAdNativeNormal.getVisibility());

        // setFailLoads is static state, so it is switched back off in finally even when an
        // assertion fails, and loads in later tests still succeed.
        MobileAds.setFailLoads(true);
        try {
            SYCT_TranslateActivity failed = start();
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, failed.binding.layoutAdNativeNormal.getVisibility());
        } finally {
            MobileAds.setFailLoads(false);
        }
    }

    @Test
    public void premiumHidesTheLimitAndTranslatesFreely() {
        prefs.edit().putBoolean("isPremium", true).putInt("TranslateCounter", 0).commit();
        SYCT_TranslateActivity activity = start();
        assertEquals(View.GONE, activity.binding.rlTxtLimit.getVisibility());
        type(activity, "Good night");
        assertEquals("[es] Good night", shown(activity));
        assertEquals(0, prefs.getInt("TranslateCounter", -1));
    }

    @Test
    public void pickedTargetLanguageComesBackAndTranslates() {
        SYCT_TranslateActivity activity = start();
        type(activity, "Good morning");
        activity.binding.rlSelLang.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result under request code 100, which the receiveResult call
        // below answers.
        assertEquals(100, pick.requestCode);

        // The picker is built from the very intent the screen sent, so it opens on the current
        // target, Spanish.
        SYCT_LanguageSettingActivity setting = Robolectric.buildActivity(SYCT_LanguageSettingActivity.class, pick.intent).setup().get();
        assertEquals("Spanish", setting.binding.txtLangauge.getText().toString());
        setting.binding.edtSearch.setText("fren");
        shadowOf(getMainLooper()).idle();
        // The filtered list gets explicit bounds so that its first row exists as a child to click;
        // the filter "fren" leaves French first.
        setting.binding.rvLanguageList.measure(0, 0);
        setting.binding.rvLanguageList.layout(0, 0, 720, 1000);
        setting.binding.rvLanguageList.getChildAt(0).performClick();
        setting.binding.txtDone.performClick();
        assertTrue(setting.isFinishing());

        // The result carries no data, yet the screen switches to French and translates the pending
        // input again, so the choice does not travel in the result intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals("French", activity.binding.txtTransLang.getText().toString());
        assertEquals("[fr] Good morning", shown(activity));
    }

    @Test
    public void scanAPageThenReadItsTextIntoTheField() throws Exception {
        // Seeds one 640 by 480 picture; the recognised text asserted at the end reports that size.
        TestMediaStore.install().add("Camera", 640, 480, 1000);
        SYCT_TranslateActivity activity = start();
        activity.binding.ivScan.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        Activity scanner = Robolectric.buildActivity(GmsDocumentScanningActivity.class, scan.intent).setup().get();
        // The scanner's own result code and intent are fed back to the translate screen, as the
        // system would do when the scanner finishes.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        ShadowActivity.IntentForResult ocr = shadowOf(activity).getNextStartedActivityForResult();
        // A scan result moves on to the OCR language picker under request code 1001, tagged as
        // coming from the camera scan.
        assertEquals(1001, ocr.requestCode);
        assertEquals("Scan_Camera", ocr.intent.getStringExtra("FromCome"));
        SYCT_OcrSelectActivity select = Robolectric.buildActivity(SYCT_OcrSelectActivity.class, ocr.intent).setup().get();
        select.findViewById(R.id.rbKorean).performClick();
        select.findViewById(R.id.btnOcrDone).performClick();
        assertEquals("Korean", shadowOf(select).getResultIntent().getStringExtra("Selected_Recogniser"));
        // Passing back the picker's Korean choice makes the screen fill the input field with the
        // text read from the page.
        shadowOf(activity).receiveResult(ocr.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("image 640x480", activity.binding.edtTranslate.getText().toString());
    }

    /**
     * Feeds a made-up OK result straight into onActivityResult, carrying the given "From" and
     * "FromCome" extras and a page file. It returns the intent next started for a result, or null
     * when none was started.
     */
    private static Intent routed(SYCT_TranslateActivity activity, int request, String from, String fromCome) {
        shadowOf(activity).callOnActivityResult(request, Activity.RESULT_OK, new Intent().putExtra("From", from)
                .putExtra("FromCome", fromCome).putExtra("File_name", "file:///page.png"));
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    @Test
    public void scanResultsAreRoutedByFrom() {
        SYCT_TranslateActivity activity = start();
        Intent ocr = routed(activity, 105, "Done", null);
        assertEquals(SYCT_OcrSelectActivity.class.getName(), ocr.getComponent().getClassName());
        assertEquals("Scan_Camera", ocr.getStringExtra("FromCome"));
        // A "done" from request 1002 also reaches OCR, tagged as a picked photo rather than a
        // camera scan.
        assertEquals("Select_Photo", routed(activity, 1002, "done", null).getStringExtra("FromCome"));
        Intent crop = routed(activity, 1002, "crop", null);
        assertEquals(SYCT_PhotosCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("Select_Photo", crop.getStringExtra("FromCome"));
        assertEquals(GmsDocumentScanningActivity.class.getName(),
                routed(activity, 1001, "retake", "Scan_Camera").getComponent().getClassName());
        assertEquals(null, routed(activity, 1001, "close", "Scan_Camera"));
    }
}
