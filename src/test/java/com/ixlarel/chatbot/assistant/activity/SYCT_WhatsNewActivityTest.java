/*
 * Checks that the what's-new screen lists four entries, titles the first one with
 * whats_new_feature_one and finishes when its back icon is clicked.
 */
package com.ixlarel.chatbot.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlarel.chatbot.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SYCT_WhatsNewActivityTest {
    @Test
    public void listsFourEntriesAndGoesBack() {
        SYCT_WhatsNewActivity activity = Robolectric.buildActivity(SYCT_WhatsNewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvwhatsnew);
        assertEquals(4, list.getAdapter().getItemCount());
        // The first attached child is expected to be the first entry; a null child would fail here
        // with a NullPointerException.
        TextView title = list.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals(activity.getString(R.string.whats_new_feature_one), title.getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
