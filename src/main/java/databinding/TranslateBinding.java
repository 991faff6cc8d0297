/*
 * Bundles the translate screen's views into public final fields set once by its single
 * constructor, which takes them in field order and checks none of them. Besides plain views it
 * holds a nested ShimmerBinding for the ad slot's loading placeholder, kept next to the
 * FrameLayout the native ad goes in, and getRoot returns the relative layout root.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/** The views of layout activity_trlt that the translate screen uses. */
public final class TranslateBinding implements ViewBinding {
    public final CircularRevealRelativeLayout rootView;
    public final ShapeableImageView btnBack;
    public final TextInputEditText edtTranslate;
    public final ShapeableImageView ivCloseEdt;
    public final ShapeableImageView ivCopy;
    public final ShapeableImageView ivMic;
    public final ShapeableImageView ivReadQues;
    public final ShapeableImageView ivReadTrans;
    /**
     * Though named like the image views, ivScan is a LottieAnimationView, so it plays animations
     * rather than just holding an image.
     */
    public final LottieAnimationView ivScan;
    public final ShapeableImageView ivSwitch;
    public final ShapeableImageView ivVoice;
    public final ShapeableImageView ivVoiceTrans;
    /**
     * The FrameLayout the native ad is placed in; layoutShimmer below fills the slot until then.
     */
    public final FrameLayout layoutAdNativeNormal;
    /**
     * A nested binding rather than a view: code reaches the shimmer through layoutShimmer.rootView
     * or its getRoot().
     */
    public final ShimmerBinding layoutShimmer;
    public final CircularRevealLinearLayout llpremiumTxt;
    public final LottieAnimationView lottieAnim;
    public final CircularRevealRelativeLayout rlSelLang;
    public final CircularRevealRelativeLayout rlSelSourceLang;
    public final CircularRevealLinearLayout rlTxtLimit;
    public final MaterialTextView txtCredit;
    public final MaterialTextView txtSourceLang;
    public final MaterialTextView txtTransLang;
    public final MaterialTextView txtTranslated;

    /**
     * Takes the 23 views in the same order as the fields and stores each unchanged; with repeated
     * parameter types, such as nine ShapeableImageViews and four MaterialTextViews, swapped
     * arguments still compile, so callers must keep this order.
     */
    public TranslateBinding(CircularRevealRelativeLayout rootView, ShapeableImageView btnBack,
                            TextInputEditText edtTranslate, ShapeableImageView ivCloseEdt, ShapeableImageView ivCopy,
                            ShapeableImageView ivMic, ShapeableImageView ivReadQues, ShapeableImageView ivReadTrans,
                            LottieAnimationView ivScan, ShapeableImageView ivSwitch, ShapeableImageView ivVoice,
                            ShapeableImageView ivVoiceTrans, FrameLayout layoutAdNativeNormal, ShimmerBinding layoutShimmer,
                            CircularRevealLinearLayout llpremiumTxt, LottieAnimationView lottieAnim,
                            CircularRevealRelativeLayout rlSelLang, CircularRevealRelativeLayout rlSelSourceLang,
                            CircularRevealLinearLayout rlTxtLimit, MaterialTextView txtCredit,
                            MaterialTextView txtSourceLang, MaterialTextView txtTransLang, MaterialTextView txtTranslated) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.edtTranslate = edtTranslate;
        this.ivCloseEdt = ivCloseEdt;
        this.ivCopy = ivCopy;
        this.ivMic = ivMic;
        this.ivReadQues = ivReadQues;
        this.ivReadTrans = ivReadTrans;
        this.ivScan = ivScan;
        this.ivSwitch = ivSwitch;
        this.ivVoice = ivVoice;
        this.ivVoiceTrans = ivVoiceTrans;
        this.layoutAdNativeNormal = layoutAdNativeNormal;
        // The nested binding is stored as is; its own bind already required a ShimmerFrameLayout
        // root.
        this.layoutShimmer = layoutShimmer;
        this.llpremiumTxt = llpremiumTxt;
        this.lottieAnim = lottieAnim;
        this.rlSelLang = rlSelLang;
        this.rlSelSourceLang = rlSelSourceLang;
        this.rlTxtLimit = rlTxtLimit;
        this.txtCredit = txtCredit;
        this.txtSourceLang = txtSourceLang;
        this.txtTransLang = txtTransLang;
        this.txtTranslated = txtTranslated;
    }

    /**
     * Returns the same rootView on each call, typed as the relative layout.
     */
    @NonNull
    @Override
    public CircularRevealRelativeLayout getRoot() {
        return rootView;
    }
}
