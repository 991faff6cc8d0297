package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixlarel.chatbot.assistant.slider.LoopingViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SYCT_NewIntroScreenTest {
    private SYCT_NewIntroScreen start() {
        SYCT_NewIntroScreen activity = Robolectric.buildActivity(SYCT_NewIntroScreen.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void reviewsLoopFromLastToFirst() {
        SYCT_NewIntroScreen activity = start();
        LoopingViewPager pager = activity.binding.b;
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(4, pager.getCurrentItem());
        // The auto-scroll turns on from the last review to the first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());
        // The continue button shows after 3 s.
        assertEquals(View.VISIBLE, activity.binding.c.getVisibility());
        // Continue leaves the intro flow for the chat.
        activity.binding.c.performClick();
        assertEquals(SYCT_ArtGeneratorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mirrorPagesMapToTheRealOnes() {
        LoopingViewPager pager = start().binding.b;
        // Raw page 0 mirrors the last review, raw page count + 1 the first.
        LoopingViewPager.handleLoopPageChange(pager, 0);
        assertEquals(5, pager.getSuperCurrentItem());
        assertEquals(4, pager.getCurrentItem());
        LoopingViewPager.handleLoopPageChange(pager, 6);
        assertEquals(1, pager.getSuperCurrentItem());
        assertEquals(0, pager.getCurrentItem());
    }
}
