/*
 * Runs the AI art chat screen. onCreate inflates the layout, checks that each required child view
 * exists, and stores the resulting binding in a static field. It then creates the helpers and may
 * show an interstitial. It fills the example prompts, loads a saved conversation or creates a new
 * id, and wires the adapter, listeners and back-press dialog. Back press shows that dialog while a
 * reply is still running; otherwise it goes through the ad-or-finish path. State is shared through
 * static fields here (binding, chatList, conversationId) and through SYCT_PrivacyActivity's static
 * showAds, count and interstitialAdManager.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.customeView.ContextMenuRecyclerView;
import com.ixlarel.chatbot.assistant.model.SYCT_ChatModel;
import com.ixlarel.chatbot.assistant.model.SYCT_DataModel;

import ui.BaseActivity;

import helper.UserSession;
import helper.ApiHelper;
import helper.PrefsManager;
import store.ChatHistoryStore;
import binding.ArtGeneratorBinding;
import ads.InterstitialAdManager;
import adapter.ChatAdapter;
import common.RateClickListener;
import menu.ChatMenuCallback;
import callback.NoClickListener;
import samples.PromptSamples;

import listener.ActionClickListener;
import listener.ItemClickListener;
import listener.ExampleClickListener;
import listener.LayoutChangeListener;
import listener.CloseClickListener;
import listener.ShareClickListener;
import listener.ContactClickListener;
import listener.FaqClickListener;
import listener.TermsClickListener;
import listener.BackClickListener;
import listener.ExitInterstitialCallback;
import listener.InterstitialCallback;
import listener.InputTextWatcher;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import util.IdGenerator;

/**
 * Helpers and lists are created in onCreate, so the private setup methods below depend on that
 * call order.
 */
public class SYCT_ArtGeneratorActivity extends BaseActivity {
    public static final String TAG = "SYCT_ArtGeneratorActivity";
    public PrefsManager prefsManager;
    public ArrayList<SYCT_DataModel> dataList;
    /**
     * Static, so every instance shares one list; onCreate resets it and handleConversationHistory
     * may replace it before the adapter receives the reference.
     */
    public static ArrayList<SYCT_ChatModel> chatList;
    public ChatAdapter chatAdapter;
    /**
     * Static and reassigned on every onCreate, so it always points at the most recently created
     * screen's views.
     */
    public static ArtGeneratorBinding binding;
    /**
     * Static: either taken from the launching intent or freshly generated in
     * handleConversationHistory.
     */
    public static String conversationId;
    public JSONArray jsonArray;
    public String currentPrompt;
    public String screenType;
    public ChatHistoryStore chatHistoryStore;
    public Dialog backPressDialog;
    public ApiHelper apiHelper;
    public UserSession userSession;
    public Animation zoomInAnimation;

    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        // The confirm dialog appears only when the conversation list is visible and the adapter's
        // current holder is still animating or showing its stop layout. Otherwise the ad-or-finish
        // path runs; super.onBackPressed is never called, which is why the lint check is
        // suppressed.
        if (binding.rvconversation.getVisibility() == View.VISIBLE &&
                chatAdapter != null &&
                (chatAdapter.currentHolder.binding.animationView.isAnimating() ||
                        chatAdapter.currentHolder.binding.stopLayout.getVisibility() == View.VISIBLE)) {
            backPressDialog.show();
        } else {
            showAdThenFinish();
        }
    }

    /**
     * On the ad path this method does not call finish itself; the exit is handed to
     * ExitInterstitialCallback.
     */
    public final void showAdThenFinish() {
        if (SYCT_PrivacyActivity.showAds) {
            // Clearing the shared flag and counter here means a later screen will not show another
            // ad until they are set again elsewhere.
            SYCT_PrivacyActivity.showAds = false;
            SYCT_PrivacyActivity.count = 0;
            // The manager is created lazily and kept in a static field, so one instance is reused
            // across screens.
            if (SYCT_PrivacyActivity.interstitialAdManager == null) {
                SYCT_PrivacyActivity.interstitialAdManager = new InterstitialAdManager();
            }
            SYCT_PrivacyActivity.interstitialAdManager.show(this, new ExitInterstitialCallback(this));
        } else {
            android.util.Log.e(TAG, "The time for the InterstitialAds has not yet come: ");
            finish();
        }
    }

    /**
     * The integer arguments are passed through unchanged to the listener constructors; several of
     * them also receive this activity.
     */
    private void setupClickListeners() {
        binding.ivMic.setOnClickListener(new ActionClickListener(0, this));
        binding.ivSend.setOnClickListener(new ItemClickListener(0, this));
        binding.ivEdtClose.setOnClickListener(new ExampleClickListener());
        binding.rlstop.setOnClickListener(new CloseClickListener(this, 0));
        binding.ivBack.setOnClickListener(new ShareClickListener(this, 0));
        binding.txtIntoGPt4.setOnClickListener(new ContactClickListener(this, 0));
        binding.ivNewChat.setOnClickListener(new RateClickListener(2, this));
        binding.llExample.setOnClickListener(new FaqClickListener(0, this));
        binding.edtQuestion.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * Must run after onCreate has created dataList. Five samples are appended: four through
     * PromptSamples.add with first arguments 1 to 4, and a fifth built directly with first
     * argument 3.
     */
    private void setupExampleClicks() {
        PromptSamples.add(1, "kaleidoscope changing environments","A realm of living dreams where ethereal landscapes shift and morph according to the subconscious thoughts of dreamers, creating a kaleidoscope of ever-changing environments.",dataList);
        PromptSamples.add(2,"astronomers floating platforms","A celestial observatory nestled within the rings of a gas giant, where astronomers study the cosmos surrounded by floating platforms adorned with intricate star charts.",dataList);
        PromptSamples.add(3,"bridges of light","A metropolis of floating islands connected by bridges of light, where neon-lit pathways lead travelers through a cityscape suspended in the sky, bustling with activity day and night.",dataList);
        PromptSamples.add(4,"Engeful avenger","A vengeful avenger with eyes that burn with righteous fury, clad in armor adorned with the symbols of a fallen kingdom, their sword thirsting for the blood of tyrants.",dataList);
        dataList.add(new SYCT_DataModel(3, "Guardian with wings", "A celestial guardian with wings of shimmering light, clad in armor woven from the threads of the stars, their presence a beacon of hope in the darkest of times."));

    }

    /**
     * Must run after prefsManager and chatHistoryStore exist and before ChatAdapter is built,
     * because the adapter is given whatever chatList holds at that moment.
     */
    private void handleConversationHistory() {
        if (getIntent().getStringExtra("Key_id") != null) {
            conversationId = getIntent().getStringExtra("Key_id");
            chatList = chatHistoryStore.getChats(conversationId);
            binding.rvconversation.setVisibility(View.VISIBLE);
            binding.llintro.setVisibility(View.GONE);
            // Only non-premium users see the llgpt4intro block when reopening a saved chat.
            if (!prefsManager.isPremium())
                binding.llgpt4intro.setVisibility(View.VISIBLE);
        } else {
            conversationId = IdGenerator.newId();
        }
    }

    // Looks up a required child view and fails like generated view binding when it is absent.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // Only descendants of root are searched. The unchecked cast means a view of the wrong type
        // surfaces as a ClassCastException at the caller's assignment.
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so the returned root is unattached until
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_art_generator, null, false);
        // Results that are discarded are still looked up, so a layout missing any of these ids
        // fails here instead of later.
        requireView(view, R.id.csedt);
        TextInputEditText edtQuestion = requireView(view, R.id.edt_question);
        ShapeableImageView ivBack = requireView(view, R.id.iv_back);
        ShapeableImageView ivEdtClose = requireView(view, R.id.iv_edt_close);
        ShapeableImageView ivIntro = requireView(view, R.id.iv_intro);
        ShapeableImageView ivMic = requireView(view, R.id.iv_mic);
        ShapeableImageView ivNewChat = requireView(view, R.id.iv_new_chat);
        ShapeableImageView ivSend = requireView(view, R.id.iv_send);
        CircularRevealLinearLayout llExample = requireView(view, R.id.llExample);
        CircularRevealLinearLayout llgpt4intro = requireView(view, R.id.llgpt4intro);
        CircularRevealLinearLayout llintro = requireView(view, R.id.llintro);
        requireView(view, R.id.llsend);
        requireView(view, R.id.rlbuttom);
        requireView(view, R.id.rlsend);
        CircularRevealLinearLayout rlstop = requireView(view, R.id.rlstop);
        requireView(view, R.id.rlstopReading);
        requireView(view, R.id.rltop);
        ContextMenuRecyclerView rvconversation = requireView(view, R.id.rvconversation);
        requireView(view, R.id.title_intro);
        MaterialTextView txtDescription = requireView(view, R.id.txt_description);
        MaterialTextView txtIntoGPt4 = requireView(view, R.id.txtIntoGPt4);
        MaterialTextView txtLimit = requireView(view, R.id.txtLimit);
        // Assumes the layout's root element is a CircularRevealRelativeLayout; any other type
        // throws here.
        CircularRevealRelativeLayout root = (CircularRevealRelativeLayout) view;
        binding = new ArtGeneratorBinding(root, edtQuestion, ivBack, ivEdtClose, ivIntro, ivMic, ivNewChat, ivSend,
                llExample, llgpt4intro, llintro, rlstop, rvconversation, txtDescription, txtIntoGPt4, txtLimit);
        setContentView(root);
        prefsManager = new PrefsManager(this);
        apiHelper = new ApiHelper(this);
        chatHistoryStore = new ChatHistoryStore(this);
        userSession = new UserSession(this);
        // Because chatList is static, every onCreate starts it empty before any history load.
        chatList = new ArrayList<>();
        new ArrayList<>();
        dataList = new ArrayList<>();
        chatList.clear();
        dataList.clear();
        jsonArray = new JSONArray();
        // Show an interstitial on the first launch, or when ads are due again.
        if (prefsManager.isAdsEnabled() && !prefsManager.isPremium()) {
            boolean showInterstitial = true;
            // Boolean.TRUE.equals treats a null result as not first launch. On a first launch the
            // flag is stored as false, the ad timer starts and the manager is created. On a later
            // launch with showAds true, the flag and count are reset. In either case
            // showInterstitial stays true; otherwise nothing is shown.
            if(Boolean.TRUE.equals(prefsManager.isFirstLaunch())) {
                prefsManager.setFirstLaunch(false);
                SYCT_PrivacyActivity.startAdTimer();
                if (SYCT_PrivacyActivity.interstitialAdManager == null) {
                    SYCT_PrivacyActivity.interstitialAdManager = new InterstitialAdManager();
                }
            }else if (SYCT_PrivacyActivity.showAds) {
                SYCT_PrivacyActivity.showAds = false;
                SYCT_PrivacyActivity.count = 0;
                if (SYCT_PrivacyActivity.interstitialAdManager == null) {
                    SYCT_PrivacyActivity.interstitialAdManager = new InterstitialAdManager();
                }
            } else {
                android.util.Log.e(TAG, "The time for the InterstitialAds has not yet come: ");
                showInterstitial = false;
            }
            if (showInterstitial) {
                SYCT_PrivacyActivity.interstitialAdManager.show(this, new InterstitialCallback(this));
            }
        }
        screenType = "AIART";
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        binding.ivIntro.setImageResource(R.drawable.iv_art_generator);
        binding.txtDescription.setText(R.string.ai_art_description);
        setupExampleClicks();
        handleConversationHistory();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and reverseLayout is false, so items
        // stack top to bottom.
        binding.rvconversation.setLayoutManager(new LinearLayoutManager(this, 1, false));
        chatAdapter = new ChatAdapter(this, chatList, new ChatMenuCallback(this));
        // Registering the list lets long presses on it open a context menu; ChatMenuCallback is
        // handed to the adapter alongside it.
        registerForContextMenu(binding.rvconversation);
        binding.rvconversation.setAdapter(chatAdapter);
        binding.rvconversation.addOnLayoutChangeListener(new LayoutChangeListener());
        setupClickListeners();
        // The dialog is built once here and reused by every onBackPressed call.
        backPressDialog = new Dialog(this);
        backPressDialog.setContentView(R.layout.dialog_chat_backpress);
        // requireNonNull makes a missing window fail here; the later getWindow calls rely on this
        // check.
        Objects.requireNonNull(backPressDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backPressDialog.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside taps do not cancel the dialog, so it closes only through its
        // own views' listeners.
        backPressDialog.setCancelable(false);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        backPressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        backPressDialog.findViewById(R.id.iv_close).setOnClickListener(new TermsClickListener(0, this));
        backPressDialog.findViewById(R.id.txtyes).setOnClickListener(new BackClickListener(0, this));
        backPressDialog.findViewById(R.id.txtno).setOnClickListener(new NoClickListener(1, this));
    }
}
