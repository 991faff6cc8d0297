/*
 * Shows the intro pager. onCreate binds the continue button and the ViewPager, sets an
 * IntroPagerAdapter built around an IntroPageListener, registers an IntroPageChangeListener and
 * wires the continue button. The back key steps the pager back one page until currentPage is 0,
 * then falls through to the default behaviour.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;

import databinding.IntroBinding;
import ui.BaseActivity;
import vc.ContinueClickListener;
import vc.IntroPageChangeListener;
import vc.IntroPageListener;

import wc.IntroPagerAdapter;

public class SYCT_IntroActivity extends BaseActivity {

    public IntroBinding binding;
    /**
     * This class only reads it after the initial 0, so for onBackPressed to step back correctly it
     * has to match the page the pager is showing.
     */
    public int currentPage = 0;
    public IntroPagerAdapter adapter;

    @Override
    public final void onBackPressed() {
        if (currentPage == 0) {
            super.onBackPressed();
        } else {
            // Example: with currentPage 2, back shows page 1 instead of leaving; only at page 0
            // does the activity handle back normally.
            binding.viewPager.setCurrentItem(currentPage - 1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            // The results array can be empty when the request was interrupted, so its length is
            // checked before index 0 is read.
            if (grantResults.length > 0) {
                int notificationStatus = grantResults[0];
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_intro, null, false);
        MaterialTextView btnContinue = requireView(view, R.id.btncontinue);
        ViewPager viewPager = requireView(view, R.id.viewpager);
        // The cast requires the inflated layout's root to be a CircularRevealRelativeLayout,
        // otherwise ClassCastException is thrown.
        CircularRevealRelativeLayout root = (CircularRevealRelativeLayout) view;
        binding = new IntroBinding(root, btnContinue, viewPager);
        setContentView(root);

        // Opens the app's preferences file.
        getSharedPreferences("prefFile", Context.MODE_PRIVATE);

        // Both the adapter's listener and the page-change listener hold a reference to this
        // activity.
        adapter = new IntroPagerAdapter(new IntroPageListener(this));
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new IntroPageChangeListener(this));

        binding.btnContinue.setOnClickListener(new ContinueClickListener(1, this));
    }

    // Looks up a child view and fails the same way as a generated view binding when it is missing.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        T found = (T) ViewBindings.findChildViewById(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
