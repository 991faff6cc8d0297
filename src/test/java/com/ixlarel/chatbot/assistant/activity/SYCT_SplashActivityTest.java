package com.ixlarel.chatbot.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SYCT_SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next(String id) {
        Intent intent = new Intent(app, SYCT_SplashActivity.class);
        if (id != null) intent.putExtra("id", id);
        return shadowOf(Robolectric.buildActivity(SYCT_SplashActivity.class, intent).setup().get()).getNextStartedActivity();
    }

    @Test
    public void startChatOrALaterRunOpensTheChat() {
        String chat = SYCT_ArtGeneratorActivity.class.getName();
        assertEquals(chat, next("start_chat").getComponent().getClassName());
        assertNull(next(null));
        app.getSharedPreferences("elrino_ad_pref", 0).edit().putString("KEY_SELECTED_LANGUAGE", "en").commit();
        assertEquals(chat, next(null).getComponent().getClassName());
    }
}
