/*
 * Checks the review carousel built on LoopingViewPager: five real pages that wrap from the last to
 * the first on a timer, mirror pages at both raw ends that map back to real ones, and looping with
 * a fragment-state adapter too. The first test also times the continue button and follows it to
 * the art generator screen.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlarel.chatbot.assistant.slider.LoopingViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SYCT_NewIntroScreenTest {
    /**
     * Idles once after setup so work posted during creation has run before any check.
     */
    private SYCT_NewIntroScreen start() {
        SYCT_NewIntroScreen activity = Robolectric.buildActivity(SYCT_NewIntroScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void reviewsLoopFromLastToFirst() {
        SYCT_NewIntroScreen activity = start();
        LoopingViewPager pager = activity.binding.bannerViewPager;
        assertEquals(5, pager.getAdapter().getCount());
        // After 500 ms the pager must still be on page 4, so the first auto-advance has not yet
        // fired.
        pager.setCurrentItem(4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(4, pager.getCurrentItem());
        // The auto-scroll turns on from the last review to the first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());
        // The continue button shows after 3 s.
        assertEquals(View.VISIBLE, activity.binding.btnContinue.getVisibility());
        // Continue leaves the intro flow for the chat.
        activity.binding.btnContinue.performClick();
        assertEquals(SYCT_ArtGeneratorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mirrorPagesMapToTheRealOnes() {
        LoopingViewPager pager = start().binding.bannerViewPager;
        // Raw page 0 mirrors the last review, raw page count + 1 the first.
        LoopingViewPager.handleLoopPageChange(pager, 0);
        // With five real pages, raw pages run from 0 to 6: landing on raw 0 jumps to raw 5, which
        // is real 4, and landing on raw 6 jumps to raw 1, which is real 0; getCurrentItem reports
        // the raw page minus one.
        assertEquals(5, pager.getSuperCurrentItem());
        assertEquals(4, pager.getCurrentItem());
        LoopingViewPager.handleLoopPageChange(pager, 6);
        assertEquals(1, pager.getSuperCurrentItem());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void fragmentStatePagesLoopToo() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A plain FragmentActivity gives the fragment adapter a fragment manager; the pager is
        // built from an empty attribute set.
        LoopingViewPager pager = new LoopingViewPager(host, Robolectric.buildAttributeSet().build());
        FragmentStatePagerAdapter pages = new FragmentStatePagerAdapter(host.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override public Fragment getItem(int position) { return new Fragment(); }
            @Override public int getCount() { return 3; }
        };
        pager.setAdapter(pages);
        // getAdapter must return the very adapter passed in, even though paging runs over raw
        // positions with mirror pages.
        assertSame(pages, pager.getAdapter());
        assertEquals(1, pager.getSuperCurrentItem()); // raw page 1, the first real one
    }
}
