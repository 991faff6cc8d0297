/*
 * Holds the views of the welcome screen's layout, which the constructor receives and stores as
 * they are given. getRoot hands back the top view for the screen to display, while the other
 * fields give direct access to the ad container, animation, progress bar and texts. No lookup or
 * null check happens here, so every view must come from the caller.
 */
package com.ixlarel.chatbot.assistant.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.textview.MaterialTextView;

/** The views of layout activity_spls that the welcome screen uses. */
public final class SplashBinding implements ViewBinding {
    /**
     * rootView is private and reachable only through getRoot; rootLayout is a separate public
     * field of the same type.
     */
    private final CircularRevealRelativeLayout rootView;
    public final FrameLayout flBottomAd;
    public final LottieAnimationView lottie;
    public final CircularRevealRelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final MaterialTextView txtAiChat;
    public final MaterialTextView txtIntro;

    /**
     * Each argument is stored in the field of the same name in the order given, with no checks.
     */
    public SplashBinding(CircularRevealRelativeLayout rootView, FrameLayout flBottomAd,
                         LottieAnimationView lottie, CircularRevealRelativeLayout rootLayout,
                         ProgressBar progressBar, MaterialTextView txtAiChat, MaterialTextView txtIntro) {
        this.rootView = rootView;
        this.flBottomAd = flBottomAd;
        this.lottie = lottie;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.txtAiChat = txtAiChat;
        this.txtIntro = txtIntro;
    }

    @NonNull
    @Override
    public CircularRevealRelativeLayout getRoot() {
        // Returns the view the screen passes to setContentView.
        return rootView;
    }
}
