/*
 * Builds the FAQ and support screen. onCreate inflates activity_faq_and_support and checks through
 * requireView that every expected child view exists. It bundles the found views into a
 * FaqAndSupportBinding, shows the root, and then attaches a click listener to the back icon and to
 * each of the nine question rows. All lookups run before setContentView, so a layout missing any
 * listed id throws a NullPointerException before the screen is shown.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;

import bd.FaqAndSupportBinding;
import h9.RateClickListener;
import vc.ActionClickListener;
import vc.BackClickListener;
import ui.BaseActivity;
import vc.CloseClickListener;
import vc.ContactClickListener;
import vc.FaqClickListener;
import vc.ItemClickListener;
import vc.NavigateClickListener;
import vc.ShareClickListener;
import vc.TermsClickListener;

public class SYCT_FaqAndSupportActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public FaqAndSupportBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_faq_and_support, null, false);
        ShapeableImageView arrow1 = requireView(view, R.id.arrow1);
        ShapeableImageView arrow2 = requireView(view, R.id.arrow2);
        ShapeableImageView arrow3 = requireView(view, R.id.arrow3);
        ShapeableImageView arrow4 = requireView(view, R.id.arrow4);
        ShapeableImageView arrow5 = requireView(view, R.id.arrow5);
        ShapeableImageView arrow6 = requireView(view, R.id.arrow6);
        ShapeableImageView arrow7 = requireView(view, R.id.arrow7);
        ShapeableImageView arrow8 = requireView(view, R.id.arrow8);
        ShapeableImageView arrow9 = requireView(view, R.id.arrow9);
        ShapeableImageView ivBack = requireView(view, R.id.iv_back);
        CircularRevealRelativeLayout rlquestion1 = requireView(view, R.id.rlquestion1);
        CircularRevealRelativeLayout rlquestion2 = requireView(view, R.id.rlquestion2);
        CircularRevealRelativeLayout rlquestion3 = requireView(view, R.id.rlquestion3);
        CircularRevealRelativeLayout rlquestion4 = requireView(view, R.id.rlquestion4);
        CircularRevealRelativeLayout rlquestion5 = requireView(view, R.id.rlquestion5);
        CircularRevealRelativeLayout rlquestion6 = requireView(view, R.id.rlquestion6);
        CircularRevealRelativeLayout rlquestion7 = requireView(view, R.id.rlquestion7);
        CircularRevealRelativeLayout rlquestion8 = requireView(view, R.id.rlquestion8);
        CircularRevealRelativeLayout rlquestion9 = requireView(view, R.id.rlquestion9);
        // The results for rltop, txtbugreport and txtsuggest are discarded; these calls only make
        // creation fail early if those views are missing from the layout.
        requireView(view, R.id.rltop);
        requireView(view, R.id.txtbugreport);
        MaterialTextView txtdescription1 = requireView(view, R.id.txtdescription1);
        MaterialTextView txtdescription2 = requireView(view, R.id.txtdescription2);
        MaterialTextView txtdescription3 = requireView(view, R.id.txtdescription3);
        MaterialTextView txtdescription4 = requireView(view, R.id.txtdescription4);
        MaterialTextView txtdescription5 = requireView(view, R.id.txtdescription5);
        MaterialTextView txtdescription6 = requireView(view, R.id.txtdescription6);
        MaterialTextView txtdescription7 = requireView(view, R.id.txtdescription7);
        MaterialTextView txtdescription8 = requireView(view, R.id.txtdescription8);
        MaterialTextView txtdescription9 = requireView(view, R.id.txtdescription9);
        requireView(view, R.id.txtsuggest);

        // The cast assumes the layout's top element is a CircularRevealRelativeLayout; any other
        // root type throws ClassCastException here.
        CircularRevealRelativeLayout root = (CircularRevealRelativeLayout) view;
        // Arguments go in a fixed order: root, arrows 1 to 9, the back icon, question rows 1 to 9,
        // then descriptions 1 to 9. Swapping two arguments of the same type would still compile
        // but would bind the wrong views.
        binding = new FaqAndSupportBinding(root, arrow1, arrow2, arrow3, arrow4, arrow5, arrow6, arrow7, arrow8,
                arrow9, ivBack, rlquestion1, rlquestion2, rlquestion3, rlquestion4, rlquestion5, rlquestion6,
                rlquestion7, rlquestion8, rlquestion9, txtdescription1, txtdescription2, txtdescription3,
                txtdescription4, txtdescription5, txtdescription6, txtdescription7, txtdescription8,
                txtdescription9);
        setContentView(root);

        // Each listener is built from this activity and an int whose meaning belongs to that
        // listener class; the order of the two arguments follows each class's own constructor,
        // which is why it differs between rows.
        binding.ivBack.setOnClickListener(new BackClickListener(1, this));
        binding.rlquestion1.setOnClickListener(new ActionClickListener(2, this));
        binding.rlquestion2.setOnClickListener(new ContactClickListener(1, this));
        binding.rlquestion3.setOnClickListener(new CloseClickListener(this, 2));
        binding.rlquestion4.setOnClickListener(new FaqClickListener(this, 2));
        binding.rlquestion5.setOnClickListener(new ItemClickListener(this, 2));
        binding.rlquestion6.setOnClickListener(new RateClickListener(3, this));
        binding.rlquestion7.setOnClickListener(new NavigateClickListener(1, this));
        binding.rlquestion8.setOnClickListener(new ShareClickListener(1, this));
        binding.rlquestion9.setOnClickListener(new TermsClickListener(2, this));
    }

    // Looks up a child view and fails the same way as a generated view binding when it is missing.
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // T is inferred from the caller's variable type, and the cast is unchecked under erasure,
        // so a view of the wrong class throws ClassCastException at the caller's assignment rather
        // than on this line.
        T found = (T) ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // getResourceName returns the full package:type/entry name, so the message identifies
            // the exact id that is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }
}
