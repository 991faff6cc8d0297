/*
 * Shows a language picker. onCreate inflates the layout and confirms that each required child view
 * exists. It builds the binding from the views it keeps, then reads from the launching intent
 * which language preference is being edited. The current choice is shown by its locale display
 * name. A progress bar is made visible, and the view model's availableModels live data is observed
 * by LanguageModelsObserver. Search text, back taps and done taps go to listener objects that each
 * receive this activity. onResume records this activity as currentActivity and then calls
 * refreshLanguages, so that call runs every time the screen returns to the foreground.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_TV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapters.LanguageAdapter;

import databinding.ActivityLngsBinding;

import common.AppPreferences;

import ui.BaseActivity;
import ui.BackClickListener;
import ui.LanguageDoneClickListener;
import ui.InsetsListener;
import ui.LanguageModelsObserver;
import ui.LanguageSearchWatcher;

public class SYCT_LanguageSettingActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned from the view model's language list in onCreate.
     */
    public List<SYCT_MD_TV.Language> availableLanguages;
    public ArrayList recentLanguages;
    public LanguageAdapter adapter;
    public SYCT_MD_TV viewModel;
    public AppPreferences prefs;
    public ActivityLngsBinding binding;
    public boolean isSearchActive = false;
    /**
     * Code of the preference being edited, read from SourceTransLangCode or TransLangCode
     * according to LangMode; stays null for any other mode.
     */
    public String langCode;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root can later be cast and handed to setContentView as
        // the whole screen.
        View root = getLayoutInflater().inflate(R.layout.activity_lngs, null, false);
        // id of the first required view that could not be found
        int missingId;
        // Each step sets missingId before its lookup, so breaking out of this labeled block leaves
        // the id of the view that failed; only a full pass reaches the return at the end.
        bind:
        {
            missingId = R.id.btnBack;
            ShapeableImageView btnBack = ViewBindings.findChildViewById(root, R.id.btnBack);
            if (btnBack == null) break bind;
            missingId = R.id.edtSearch;
            TextInputEditText edtSearch = ViewBindings.findChildViewById(root, R.id.edtSearch);
            if (edtSearch == null) break bind;
            missingId = R.id.iv_close_edt;
            // Views checked only for presence are not stored, but their absence still aborts
            // binding.
            if ((ShapeableImageView) ViewBindings.findChildViewById(root, R.id.iv_close_edt) == null) break bind;
            missingId = R.id.iv_selected;
            if ((ShapeableImageView) ViewBindings.findChildViewById(root, R.id.iv_selected) == null) break bind;
            missingId = R.id.llRecentLang;
            if ((CircularRevealLinearLayout) ViewBindings.findChildViewById(root, R.id.llRecentLang) == null) break bind;
            missingId = R.id.llSearch;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(root, R.id.llSearch) == null) break bind;
            // The inflated root itself becomes the binding's root view, so the layout's top
            // element must be a CircularRevealRelativeLayout.
            CircularRevealRelativeLayout rootLayout = (CircularRevealRelativeLayout) root;
            missingId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progressBar);
            if (progressBar == null) break bind;
            missingId = R.id.rl_search;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(root, R.id.rl_search) == null) break bind;
            missingId = R.id.rlmain;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(root, R.id.rlmain) == null) break bind;
            missingId = R.id.rvLanguageList;
            RecyclerView rvLanguageList = ViewBindings.findChildViewById(root, R.id.rvLanguageList);
            if (rvLanguageList == null) break bind;
            missingId = R.id.toolbar;
            if ((CircularRevealRelativeLayout) ViewBindings.findChildViewById(root, R.id.toolbar) == null) break bind;
            missingId = R.id.txtAllLanguage;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, R.id.txtAllLanguage) == null) break bind;
            missingId = R.id.txt_done;
            MaterialTextView txtDone = ViewBindings.findChildViewById(root, R.id.txt_done);
            if (txtDone == null) break bind;
            missingId = R.id.txt_langauge;
            MaterialTextView txtLangauge = ViewBindings.findChildViewById(root, R.id.txt_langauge);
            if (txtLangauge == null) break bind;
            missingId = R.id.txtTitle;
            if ((MaterialTextView) ViewBindings.findChildViewById(root, R.id.txtTitle) == null) break bind;

            binding = new ActivityLngsBinding(rootLayout, btnBack, edtSearch, progressBar, rvLanguageList,
                    txtDone, txtLangauge);
            setContentView(rootLayout);

            // findViewById resolves here only because setContentView has already attached the
            // layout.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener());
            // Direction follows the default locale and overrides whatever the layout declares: a
            // right-to-left default locale gives RTL, and any other gives LTR.
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())==View.LAYOUT_DIRECTION_RTL){
                binding.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else {
                binding.rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // ViewModelProviders.of(this) scopes the view model to this activity, so the same
            // instance is returned after configuration changes such as rotation.
            viewModel = ViewModelProviders
                    .of(this)
                    .get(SYCT_MD_TV.class);
            availableLanguages = new ArrayList<>();

            recentLanguages = new ArrayList<>();
            availableLanguages = viewModel.getAvailableLanguages();
            prefs = new AppPreferences(SYCT_LanguageSettingActivity.this);

            // The LangMode extra picks which stored code is shown. A missing extra makes this
            // string switch throw NullPointerException. An unknown value leaves langCode null and
            // the label unchanged.
            switch (getIntent().getStringExtra("LangMode")){
                case "source" -> {
                    // Falls back to en, which is displayed, for example, as English when the
                    // device locale is English.
                    langCode = prefs.preferences.getString("SourceTransLangCode", "en");
                    binding.txtLangauge.setText(new Locale(langCode).getDisplayName());
                }
                case "translate" -> {
                    // Falls back to es, which is displayed, for example, as Spanish when the
                    // device locale is English.
                    langCode = prefs.preferences.getString("TransLangCode", "es");
                    binding.txtLangauge.setText(new Locale(langCode).getDisplayName());
                }
                default -> {
                }
            }

            binding.progressBar.setVisibility(View.VISIBLE);
            // LiveData delivers values to this observer only once the activity reaches the started
            // state, which is after onCreate returns.
            viewModel.availableModels.observe(SYCT_LanguageSettingActivity.this,
                    new LanguageModelsObserver(SYCT_LanguageSettingActivity.this));
            binding.edtSearch.addTextChangedListener(new LanguageSearchWatcher(this));
            binding.btnBack.setOnClickListener(new BackClickListener(this));
            binding.txtDone.setOnClickListener(new LanguageDoneClickListener(this) );
            return;
        }
        // getResourceName turns the recorded id into its package:type/name form for the exception
        // message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Set on each resume so currentActivity refers to the screen now in front before
        // refreshLanguages runs.
        currentActivity = SYCT_LanguageSettingActivity.this;
        refreshLanguages();
    }

}
