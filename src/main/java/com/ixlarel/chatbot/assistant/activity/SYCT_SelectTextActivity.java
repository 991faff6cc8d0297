/*
 * Shows a piece of text passed in by the caller on a read-only screen. onCreate checks that the
 * back button, top bar and text view exist, builds the binding and shows it. It then copies the
 * "sel_text" extra into the text view when present, and hands the back button to a
 * ViewClickListener built with this activity.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import databinding.SelectTextBinding;
import handler.ViewClickListener;

public class SYCT_SelectTextActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public SelectTextBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_select_text, null, false);
        int id;
        // Each required view is looked up in turn; a missing one jumps to the error below.
        missingId: {
            id = R.id.iv_back;
            ShapeableImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.rltop;
            CircularRevealRelativeLayout rltop = ViewBindings.findChildViewById(view, id);
            if (rltop == null) {
                break missingId;
            }
            id = R.id.select_text;
            MaterialTextView selectText = ViewBindings.findChildViewById(view, id);
            if (selectText == null) {
                break missingId;
            }
            // The layout's root must be a CircularRevealRelativeLayout, or this cast throws.
            binding = new SelectTextBinding((CircularRevealRelativeLayout) view, ivBack, rltop, selectText);
            setContentView(binding.rootView);

            // When the extra is absent, the text view keeps whatever text the layout gives it.
            if (getIntent().getStringExtra("sel_text") != null) {
                binding.selectText.setText(getIntent().getStringExtra("sel_text"));
            }
            binding.ivBack.setOnClickListener(new ViewClickListener(3, this));
            return;
        }
        // id holds the last ID tried, so the exception names the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
