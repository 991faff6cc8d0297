/*
 * Shows a review carousel. onCreate builds a list of five SYCT_ReviewModel entries and feeds it to
 * a ReviewPagerAdapter on a LoopingViewPager. It starts an AutoScroller by posting its
 * scrollRunnable after its interval, and posts an IntroStarter to run after 3000 ms. A
 * DotsIndicator is attached to the same pager, and the continue button gets a CloseClickListener.
 * onDestroy clears both pending Handler posts.
 */
package com.ixlarel.chatbot.assistant.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.model.SYCT_ReviewModel;
import com.ixlarel.chatbot.assistant.slider.LoopingViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import databinding.NewIntroScreenBinding;
import gd.AutoScroller;
import gd.ReviewPagerAdapter;

import java.util.ArrayList;

import ui.BaseActivity;
import vc.CloseClickListener;

public class SYCT_NewIntroScreen extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public NewIntroScreenBinding binding;

    /**
     * Filled in onCreate with five fixed entries; the adapter is built from this same list.
     */
    public ArrayList<SYCT_ReviewModel> reviews;

    // Kept so that onDestroy can drop what they still have posted.
    public AutoScroller autoScroller;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that ran
     * onCreate, the main thread.
     */
    public Handler delayHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.new_intro_screen, null, false);
        LoopingViewPager bannerViewPager = requireView(view, R.id.bannerViewPager);
        MaterialTextView btnContinue = requireView(view, R.id.btncontinue);
        DotsIndicator dotsIndicator = requireView(view, R.id.dot1);
        CircularRevealRelativeLayout root = (CircularRevealRelativeLayout) view;
        binding = new NewIntroScreenBinding(root, bannerViewPager, btnContinue, dotsIndicator);
        setContentView(root);

        reviews = new ArrayList<>();

        reviews.add(new SYCT_ReviewModel(R.drawable.review_image_1, "Maya Holt", 5, "It is very functional and has helped me a lot with assignments and midterms \uD83D\uDE0A"));
        reviews.add(new SYCT_ReviewModel(R.drawable.review_image_2, "Owen Price", 5, "it's really good app and really fast response"));
        reviews.add(new SYCT_ReviewModel(R.drawable.review_image_3, "Clara Stone", 5, "Very good, it's more than I expected"));
        reviews.add(new SYCT_ReviewModel(R.drawable.review_image_4, "Felix Grant", 5, "I love it! It simply amazing! I recommend this to every student out there!"));
        reviews.add(new SYCT_ReviewModel(R.drawable.review_image_5, "Nora Quinn", 5, "This application is the best, it gives answers Accurate and efficient ☺️"));

        ReviewPagerAdapter reviewPagerAdapter = new ReviewPagerAdapter(this, reviews);
        binding.bannerViewPager.setAdapter(reviewPagerAdapter);

        // Start auto-scrolling the reviews.
        AutoScroller autoScroller = new AutoScroller(binding.bannerViewPager, AutoScroller.INTERVAL);
        this.autoScroller = autoScroller;
        autoScroller.isAutoScrolling = true;
        // Removing before posting leaves at most one pending scrollRunnable even if one was
        // already queued, so scroll steps are not doubled.
        autoScroller.handler.removeCallbacks(autoScroller.scrollRunnable);
        autoScroller.handler.postDelayed(autoScroller.scrollRunnable, autoScroller.interval);

        final Handler delayHandler = new Handler();
        this.delayHandler = delayHandler;
        // IntroStarter receives this activity and runs 3000 ms after onCreate, unless onDestroy
        // removes it first.
        delayHandler.postDelayed(new y3.IntroStarter(1, this), 3000);

        // Turning off padding and child clipping lets neighbouring pages draw outside the current
        // page's bounds, so their edges can show beside it.
        binding.bannerViewPager.setClipToPadding(false);
        binding.bannerViewPager.setClipChildren(false);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // during scrolling.
        binding.bannerViewPager.setOffscreenPageLimit(3);
        binding.bannerViewPager.setPageMargin(40);

        new jd.DotsIndicatorAttacher().attach(binding.dotsIndicator, binding.bannerViewPager);

        binding.btnContinue.setOnClickListener(new CloseClickListener(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both removals are needed; otherwise the scroller's runnable and the delayed IntroStarter
        // would still fire after the activity is destroyed.
        autoScroller.handler.removeCallbacks(autoScroller.scrollRunnable);
        // Passing null removes every pending callback and message on this handler, not just the
        // IntroStarter.
        delayHandler.removeCallbacksAndMessages(null);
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
