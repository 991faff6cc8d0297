/*
 * Opens the language list in source mode and checks the shown language, the search filter's item
 * counts and that leaving stores no source language code.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SYCT_LanguageSettingActivityTest {
    @Test
    public void searchNarrowsTheListAndBackKeepsTheSourceLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SYCT_LanguageSettingActivity.class).putExtra("LangMode", "source");
        SYCT_LanguageSettingActivity activity = Robolectric.buildActivity(SYCT_LanguageSettingActivity.class, intent).setup().get();
        assertEquals("English", activity.binding.txtLangauge.getText().toString());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
        // Before any search the adapter holds each entry of availableLanguages.
        int all = activity.adapter.getItemCount();
        assertEquals(activity.availableLanguages.size(), all);

        // Only the first change is followed by idling; the next two counts are read at once, so
        // for them to pass the adapter must update synchronously.
        activity.binding.edtSearch.setText("SPAN");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItemCount());
        activity.binding.edtSearch.setText("xyz");
        assertEquals(0, activity.adapter.getItemCount());
        activity.binding.edtSearch.setText("");
        assertEquals(all, activity.adapter.getItemCount());

        activity.binding.btnBack.performClick();
        assertEquals(true, activity.isFinishing());
        // Leaving with back writes no SourceTransLangCode, so the preference stays absent and
        // reads as null.
        assertEquals(null, app.getSharedPreferences("prefFile", Context.MODE_PRIVATE).getString("SourceTransLangCode", null));
    }
}
