/*
 * Shows a help screen with three collapsible sections: custom, gallery and camera. Clicking a
 * header toggles its section: when the section is GONE it expands with ExpandAnimation and plays
 * an up-arrow Lottie clip; otherwise it plays a down-arrow clip and shrinks the section with
 * CollapseAnimation. The section's visibility is the only state, and the collapse animation sets
 * it back to GONE on its last frame. Animation length scales with the section's height in dp.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.circularreveal.CircularRevealLinearLayout;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlarel.chatbot.assistant.R;

import databinding.HowToUseActivityBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

public class SYCT_HowToUseActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;


    public HowToUseActivityBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the lookups below fail fast through requireView when an id is
        // missing.
        View view = getLayoutInflater().inflate(R.layout.activity_how_to_use, null, false);
        ShapeableImageView cameraArrow = (ShapeableImageView) requireView(view, R.id.camera_arrow);
        View cameraView = requireView(view, R.id.camera_view);
        ShapeableImageView customeArrow = (ShapeableImageView) requireView(view, R.id.custome_arrow);
        View customeView = requireView(view, R.id.custome_view);
        ShapeableImageView gallaryArrow = (ShapeableImageView) requireView(view, R.id.gallary_arrow);
        View galleryView = requireView(view, R.id.gallery_view);
        requireView(view, R.id.htu_camera);
        requireView(view, R.id.htu_custome);
        requireView(view, R.id.htu_gallary);
        ShapeableImageView ivBack = (ShapeableImageView) requireView(view, R.id.iv_back);
        LottieAnimationView lottieCamera = (LottieAnimationView) requireView(view, R.id.lottie_camera);
        LottieAnimationView lottieCustome = (LottieAnimationView) requireView(view, R.id.lottie_custome);
        LottieAnimationView lottieGallery = (LottieAnimationView) requireView(view, R.id.lottie_Gallery);
        CircularRevealRelativeLayout rlCamera = (CircularRevealRelativeLayout) requireView(view, R.id.rl_camera);
        CircularRevealRelativeLayout rlCustom = (CircularRevealRelativeLayout) requireView(view, R.id.rl_custom);
        CircularRevealRelativeLayout rlGallery = (CircularRevealRelativeLayout) requireView(view, R.id.rl_gallery);
        CircularRevealRelativeLayout rlHtuCamera = (CircularRevealRelativeLayout) requireView(view, R.id.rl_htu_camera);
        CircularRevealRelativeLayout rlHtuCustom = (CircularRevealRelativeLayout) requireView(view, R.id.rl_htu_custom);
        CircularRevealRelativeLayout rlHtuGallery = (CircularRevealRelativeLayout) requireView(view, R.id.rl_htu_gallery);
        requireView(view, R.id.rltop);
        requireView(view, R.id.txttitle);
        // The root is cast to CircularRevealLinearLayout, so the layout's top element must be of
        // that type.
        binding = new HowToUseActivityBinding((CircularRevealLinearLayout) view, cameraArrow, cameraView, customeArrow,
                customeView, gallaryArrow, galleryView, ivBack, lottieCamera, lottieCustome, lottieGallery,
                rlCamera, rlCustom, rlGallery, rlHtuCamera, rlHtuCustom, rlHtuGallery);
        setContentView(view);

        binding.rlHtuCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // GONE is the closed state. A section in mid-collapse is still VISIBLE, so a click
                // during that time starts another collapse, not an expand.
                if (binding.rlCustom.getVisibility() == View.GONE) {
                    expand(binding.rlCustom);
                    // The inner view is shown while expanding and hidden before collapsing, so it
                    // never shows while the section is shut.
                    binding.customeView.setVisibility(View.VISIBLE);
                    binding.lottieCustome.setAnimation("anim/arrow_up.json");
                    binding.lottieCustome.loop(false);
                    binding.lottieCustome.playAnimation();
                } else {


                    // The inner view is hidden before the collapse starts, so the section shrinks
                    // without it.
                    binding.customeView.setVisibility(View.GONE);
                    binding.lottieCustome.setAnimation("anim/arrow_down.json");
                    binding.lottieCustome.loop(false);
                    binding.lottieCustome.playAnimation();
                    collapse(binding.rlCustom);
                }

            }
        });



        binding.rlHtuGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (binding.rlGallery.getVisibility() == View.GONE) {
                    expand(binding.rlGallery);
                    binding.galleryView.setVisibility(View.VISIBLE);
                    binding.lottieGallery.setAnimation("anim/arrow_up.json");
                    binding.lottieGallery.loop(false);
                    binding.lottieGallery.playAnimation();
                } else {


                    binding.galleryView.setVisibility(View.GONE);
                    binding.lottieGallery.setAnimation("anim/arrow_down.json");
                    binding.lottieGallery.loop(false);
                    binding.lottieGallery.playAnimation();
                    collapse(binding.rlGallery);
                }

            }
        });




        binding.rlHtuCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                if (binding.rlCamera.getVisibility() == View.GONE) {
                    expand(binding.rlCamera);
                    binding.cameraView.setVisibility(View.VISIBLE);
                    binding.lottieCamera.setAnimation("anim/arrow_up.json");
                    binding.lottieCamera.loop(false);
                    binding.lottieCamera.playAnimation();
                } else {


                    binding.cameraView.setVisibility(View.GONE);
                    binding.lottieCamera.setAnimation("anim/arrow_down.json");
                    binding.lottieCamera.loop(false);
                    binding.lottieCamera.playAnimation();
                    collapse(binding.rlCamera);
                }

            }
        });


        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }

        });

    }

    // Looks up a child of the inflated layout and fails when the layout lacks it.
    private static View requireView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Measures at the parent's exact width and unbounded height to get the height the content
     * needs. The height is set to 1 px before making the view visible, so it does not appear at
     * full size before the animation starts.
     */
    public void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new ExpandAnimation(v, targetHeight);
        // Duration is about 1 ms per dp of height: 300 px at density 2 gives 150 ms.
        animation.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }


    public void collapse(final View v) {
        // Uses the height from the last layout pass, so a section that was never laid out has a
        // height of 0 and a zero-length animation.
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new CollapseAnimation(v, initialHeight);
        animation.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }


}
