/*
 * Tests SYCT_ArtGeneratorActivity against a local HTTP backend shared by the whole class. Each
 * test sets the stored base URL before building the activity, so requests go to that server or to
 * a path on it. The helpers type and send a prompt, then poll until the chat adapter stops
 * answering. Assertions read the activity's static chatList, binding and conversationId, the
 * views, and ChatHistoryStore to check what was persisted.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.model.SYCT_ChatModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.AiBackendServer;
import helper.ApiHelper;
import helper.UserSession;
import store.ChatHistoryStore;

@RunWith(RobolectricTestRunner.class)
public class SYCT_ArtGeneratorActivityTest {
    /**
     * One server serves every test in the class: started on port 0 before the first test and
     * stopped after the last.
     */
    private static HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = AiBackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private SYCT_ArtGeneratorActivity start(String backendPath, Intent intent) {
        // The base URL must be stored before the activity is built. An empty path uses the server
        // root, while "/no-such-backend" makes the request fail with HTTP 404, as the failure test
        // expects.
        app.getSharedPreferences("prefFile", 0).edit().putString(ApiHelper.KEY_BASE_URL, AiBackendServer.url(server) + backendPath).commit();
        SYCT_ArtGeneratorActivity activity = Robolectric.buildActivity(SYCT_ArtGeneratorActivity.class, intent).setup().get();
        // Runs main-thread work posted during setup before the test looks at views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void send(Activity activity, String prompt) {
        ((EditText) activity.findViewById(R.id.edt_question)).setText(prompt);
        activity.findViewById(R.id.iv_send).performClick();
        // Idling runs the click's main-thread work only. A reply arriving over HTTP still needs
        // awaitAnswer.
        shadowOf(getMainLooper()).idle();
    }

    private static void awaitAnswer(SYCT_ArtGeneratorActivity activity) throws InterruptedException {
        // Polls at most 500 times, each with 10 ms of real sleep and 100 ms of looper time, so
        // about 5 s of real time at most. On timeout it returns quietly, and the following
        // assertions fail instead.
        for (int i = 0; i < 500 && activity.chatAdapter.isAnswering(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> texts(List<SYCT_ChatModel> chats) {
        List<String> texts = new ArrayList<>();
        for (SYCT_ChatModel chat : chats) texts.add(chat.getText());
        return texts;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsPromptAndShowsTheAnswerAndStoresBoth() throws InterruptedException {
        SYCT_ArtGeneratorActivity activity = start("", null);
        // Clicking the example row copies the first example's prompt into the input.
        activity.findViewById(R.id.llExample).performClick();
        assertEquals(activity.dataList.get(0).getDataPrompt(), shown(activity, R.id.edt_question));
        send(activity, "Name a red fruit");
        awaitAnswer(activity);

        List<String> texts = texts(SYCT_ArtGeneratorActivity.chatList);
        assertEquals(2, texts.size());
        assertEquals("Name a red fruit", texts.get(0));
        // The test expects the answer text to quote the prompt.
        assertTrue(texts.get(1), texts.get(1).contains("\"Name a red fruit\""));
        // Row 0 of the conversation list is the question, and row 1 is the answer.
        View answerRow = SYCT_ArtGeneratorActivity.binding.rvconversation.getChildAt(1);
        assertEquals(texts.get(1), ((TextView) answerRow.findViewById(R.id.txtChat)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llintro).getVisibility());
        // Both the question and the answer are stored under the current conversation id, in the
        // same order.
        assertEquals(texts, texts(new ChatHistoryStore(app).getChats(SYCT_ArtGeneratorActivity.conversationId)));
        // One send spends one free chat, so the shown count is FREE_CHATS - 1.
        assertEquals(activity.getString(R.string.chat_free_left, UserSession.FREE_CHATS - 1), shown(activity, R.id.txtLimit));

        // a new chat starts a fresh conversation
        String first = SYCT_ArtGeneratorActivity.conversationId;
        activity.findViewById(R.id.iv_new_chat).performClick();
        assertNotEquals(first, SYCT_ArtGeneratorActivity.conversationId);
        assertTrue(SYCT_ArtGeneratorActivity.chatList.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llintro).getVisibility());
    }

    @Test
    public void reopensConversationByKeyIdAndDeletesAnItem() {
        ChatHistoryStore store = new ChatHistoryStore(app);
        // Each chat's id is its own text, and both share the key conversation-1 so they load as
        // one conversation.
        for (String text : Arrays.asList("Hi", "Hello there")) {
            SYCT_ChatModel chat = new SYCT_ChatModel();
            chat.setId(text);
            chat.setKey("conversation-1");
            chat.setText(text);
            store.addChat(chat);
        }
        // The "Key_id" extra makes the activity load the stored conversation instead of starting a
        // new one.
        SYCT_ArtGeneratorActivity activity = start("", new Intent(app, SYCT_ArtGeneratorActivity.class).putExtra("Key_id", "conversation-1"));

        assertEquals(Arrays.asList("Hi", "Hello there"), texts(SYCT_ArtGeneratorActivity.chatList));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llgpt4intro).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llintro).getVisibility());

        SYCT_ArtGeneratorActivity.binding.rvconversation.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 in the long-press menu deletes the pressed chat, both from the list and from
        // the store.
        menu.getListView().performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("Hello there"), texts(SYCT_ArtGeneratorActivity.chatList));
        assertEquals(Arrays.asList("Hello there"), texts(store.getChats("conversation-1")));
    }

    @Test
    public void backDuringAnAnswerAsksFirst() {
        SYCT_ArtGeneratorActivity activity = start("", null);
        // No awaitAnswer here, so the answer is still running when back is pressed.
        send(activity, "Tell me a long story");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No" dismisses the prompt and leaves the screen open.
        dialog.findViewById(R.id.txtno).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The back icon raises the same confirmation while the answer is running.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(dialog.isShowing());
        SYCT_PrivacyActivity.showAds = false; // no interstitial due: leaving is at once
        dialog.findViewById(R.id.txtyes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPromptOrNoFreeAnswersLeftSendsNothing() {
        SYCT_ArtGeneratorActivity activity = start("", null);
        // A prompt of only spaces counts as empty and only shows a toast.
        send(activity, "   ");
        assertEquals(activity.getString(R.string.chat_empty_prompt), ShadowToast.getTextOfLatestToast());

        // Setting the stored free-chat count to zero makes the next send blocked.
        app.getSharedPreferences("prefFile", 0).edit().putInt(UserSession.KEY_FREE_CHATS, 0).commit();
        send(activity, "One more question");
        // Nothing is added when blocked, not even the question.
        assertTrue(SYCT_ArtGeneratorActivity.chatList.isEmpty());
        assertEquals(activity.getString(R.string.chat_limit_reached), shown(activity, R.id.txtLimit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llgpt4intro).getVisibility());
    }

    @Test
    public void failedRequestShowsTheErrorAndStoresNothing() throws InterruptedException {
        SYCT_ArtGeneratorActivity activity = start("/no-such-backend", null);
        send(activity, "Anyone there?");
        awaitAnswer(activity);

        // Row 1 holds the error text in place of an answer.
        String answer = SYCT_ArtGeneratorActivity.chatList.get(1).getText();
        assertEquals(activity.getString(R.string.chat_error, "HTTP 404"), answer);
        // A failed answer leaves the conversation unsaved.
        assertTrue(new ChatHistoryStore(app).getChats(SYCT_ArtGeneratorActivity.conversationId).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.txtLimit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlstop).getVisibility());
    }

    @Test
    public void voiceInputFillsThePrompt() {
        SYCT_ArtGeneratorActivity activity = start("", null);
        activity.findViewById(R.id.iv_mic).performClick();
        // The mic starts a speech recognizer for a result; the test answers for it below.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("what time is it")));
        // receiveResult delivers the result under the request code recorded for this intent.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        assertEquals("what time is it", shown(activity, R.id.edt_question));
    }
}
