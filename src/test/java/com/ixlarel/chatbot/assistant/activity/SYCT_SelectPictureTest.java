/*
 * Tests the picture picker against images added through TestMediaStore. The start helper waits for
 * the background folder scan to end, shown by the progress bar hiding, then lays out both lists so
 * their items can be clicked. The main case checks folder order, the default folder, the done
 * button before and after a choice, and the result intent. The other cases cover an empty store
 * and layout managers that are set before any scan runs.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlarel.chatbot.assistant.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SYCT_SelectPictureTest {
    private static SYCT_SelectPicture start() throws InterruptedException {
        SYCT_SelectPicture activity = Robolectric.buildActivity(SYCT_SelectPicture.class).setup().get();
        // the folders load on a background thread: give it real time
        for (int i = 0; i < 250 && activity.binding.progressBar.getVisibility() == View.VISIBLE; i++) {
            // Up to 250 rounds of 20 ms real sleep, about five seconds, each followed by running
            // UI tasks and idling the main looper so the scan's results are posted.
            Thread.sleep(20);
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            shadowOf(getMainLooper()).idle();
        }
        RecyclerView[] lists = {activity.binding.rvHeader, activity.binding.recyclerViewFolder};
        for (RecyclerView list : lists) {
            // Exact 720 by 1280 specs give each list a real size, so layout binds the view holders
            // the tests click.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        return activity;
    }

    @Test
    public void foldersNewestFirstAndTheChosenImageComesBack() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        media.add("Camera", 10, 10, 1000);
        File screenshot = media.add("Screenshots", 10, 10, 3000);
        media.add(null, 10, 10, 2000);
        // The largest last argument in each folder is Camera 4000, Screenshots 3000 and the
        // unnamed folder 2000, which matches the expected order Camera, Screenshots, Internal.
        File photo = media.add("Camera", 10, 10, 4000);
        SYCT_SelectPicture activity = start();

        assertEquals(View.GONE, activity.binding.txtNoData.getVisibility());
        assertEquals(3, SYCT_SelectPicture.folders.size());
        // The image with no folder name is grouped under Internal.
        assertEquals("Internal", SYCT_SelectPicture.folders.get(2).getStr_folder());
        assertEquals("Camera", activity.binding.txtAll.getText().toString());
        // The first folder, Camera, opens by default with its two images.
        assertEquals(2, activity.binding.recyclerViewFolder.getAdapter().getItemCount());

        // Done with nothing chosen only shows a toast and keeps the screen open.
        activity.binding.txtDone.performClick();
        assertEquals("Please first choose a image", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.binding.rvHeader.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Screenshots", activity.binding.txtAll.getText().toString());
        // Switching folders changes the image list's contents, so it is laid out again before a
        // view holder is looked up.
        activity.binding.recyclerViewFolder.measure(0, 0);
        activity.binding.recyclerViewFolder.layout(0, 0, 720, 1280);
        activity.binding.recyclerViewFolder.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.binding.txtDone.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(screenshot.getAbsolutePath(), result.getStringExtra("img_Url"));
        assertEquals("done", result.getStringExtra("From"));
        // The Camera photo that was not chosen is still on disk.
        assertTrue(photo.exists());
    }

    @Test
    public void noImagesShowsTheNoDataText() throws InterruptedException {
        TestMediaStore.install();
        assertEquals(View.VISIBLE, start().binding.txtNoData.getVisibility());
    }

    @Test
    public void theListsAreSetUpOnTheMainThreadBeforeTheScan() {
        TestMediaStore.install();
        // A no-op executor keeps the scan from running, so any layout manager found must have been
        // set on the main thread during setup.
        ShadowPausedAsyncTask.overrideExecutor(scan -> { }); // the background scan does not run
        SYCT_SelectPicture activity = Robolectric.buildActivity(SYCT_SelectPicture.class).setup().get();
        assertNotNull(activity.binding.recyclerViewFolder.getLayoutManager());
        assertNotNull(activity.binding.rvHeader.getLayoutManager());
    }
}
