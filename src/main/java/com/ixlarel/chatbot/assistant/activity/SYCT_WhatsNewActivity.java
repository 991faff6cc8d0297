/*
 * Shows a fixed "what's new" list. onCreate inflates the layout, looks up the back button, header
 * and RecyclerView by ID, and wraps them in a binding. It then builds four WhatsNewItem entries
 * from string and drawable resources and passes them to a vertical RecyclerView through
 * WhatsNewAdapter. If any of the three child views is missing, it throws instead of showing a
 * partial screen.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlarel.chatbot.assistant.R;

import java.util.ArrayList;

import databinding.WhatsNewLayoutBinding;

import base.ViewClickListener;
import ui.BaseActivity;

import adapter.WhatsNewAdapter;

import model.WhatsNewItem;

public class SYCT_WhatsNewActivity extends BaseActivity {
    public WhatsNewLayoutBinding binding;
    public ArrayList<WhatsNewItem> whatsNewItems;
    /**
     * Used as the first item's second constructor argument, which is the slot where the other
     * items pass a drawable ID.
     */
    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_whats_new, null, false);
        // missingId always holds the ID of the view about to be looked up, so the exception names
        // the first one not found. For example, if iv_back exists but rltop does not, the throw
        // reports rltop.
        int missingId = R.id.iv_back;
        ShapeableImageView backButton = ViewBindings.findChildViewById(view, R.id.iv_back);
        if (backButton != null) {
            missingId = R.id.rltop;
            CircularRevealRelativeLayout topLayout = ViewBindings.findChildViewById(view, R.id.rltop);
            if (topLayout != null) {
                missingId = R.id.rvwhatsnew;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rvwhatsnew);
                if (recyclerView != null) {
                    // The inflated root is cast to CircularRevealRelativeLayout, so the layout's
                    // root element must be that type.
                    this.binding = new WhatsNewLayoutBinding((CircularRevealRelativeLayout) view, backButton, topLayout, recyclerView);
                    setContentView((View) this.binding.rootView);
                    this.whatsNewItems = new ArrayList<>();
                    this.whatsNewItems.clear();
                    // Items are shown in the order they are added: title, image, description, then
                    // age label.
                    this.whatsNewItems.add(new WhatsNewItem(getString(R.string.whats_new_feature_one), this.defaultIndex, getString(R.string.whats_new_feature_discription_one), getString(R.string.last_weeks)));
                    this.whatsNewItems.add(new WhatsNewItem(getString(R.string.whats_new_feature_two), R.drawable.ic_ans_gpt, getString(R.string.whats_new_feature_discription_two), getString(R.string._3_weeks_ago)));
                    this.whatsNewItems.add(new WhatsNewItem(getString(R.string.whats_new_feature_three), R.drawable.ic_ans_gpt, getString(R.string.whats_new_feature_discription_three), getString(R.string._6_weeks_ago)));
                    this.whatsNewItems.add(new WhatsNewItem(getString(R.string.whats_new_feature_four), R.drawable.ic_santa, getString(R.string.whats_new_feature_discription_four), getString(R.string._10_weeks_ago)));
                    ((RecyclerView) this.binding.rvWhatsNew).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    ((RecyclerView) this.binding.rvWhatsNew).setAdapter(new WhatsNewAdapter(this.whatsNewItems));
                    ((ShapeableImageView) this.binding.ivBack).setOnClickListener(new ViewClickListener(6, this));
                    // Reached only when all three lookups succeeded, so the throw below is
                    // skipped.
                    return;
                }
            }
        }
        // A required child view was not found in the inflated layout
        String resourceName = view.getResources().getResourceName(missingId);
        // getResourceName returns the full package:type/entry name, which is used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
