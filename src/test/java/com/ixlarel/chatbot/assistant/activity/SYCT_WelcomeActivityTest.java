/*
 * Checks what the welcome screen does at start-up. It records a free user and refreshes daily
 * credits in "prefFile" at most once per calendar day. It keeps the dynamic shortcuts in step with
 * a remote uninstall flag and hands over to the splash screen. Navigation waits for the
 * notification permission answer, and an "id" extra from a shortcut launch is passed on to the
 * splash.
 */
package com.ixlarel.chatbot.assistant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixlarel.chatbot.assistant.R;
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashSet;
import java.util.Calendar;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SYCT_WelcomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences credits() {
        return app.getSharedPreferences("prefFile", Context.MODE_PRIVATE);
    }

    private static int today() {
        // Gives the day as an eight-digit year-month-day number, the form stored under
        // "creditDate". One less than this number always compares as an earlier day, even when the
        // day part becomes 00.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()));
    }

    private SYCT_WelcomeActivity start(Intent intent) {
        ActivityController<SYCT_WelcomeActivity> controller = Robolectric.buildActivity(SYCT_WelcomeActivity.class, intent);
        SYCT_WelcomeActivity activity = controller.setup().get();
        // Advances the main looper 2.5 seconds so start-up work the screen posts with a delay has
        // run before any check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        return activity;
    }

    private Set<String> shortcutIds() {
        Set<String> ids = new HashSet<>();
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) ids.add(info.getId());
        return ids;
    }

    @Test
    public void showsWelcomeScreenAndStaysFree() {
        SYCT_WelcomeActivity activity = start(null);

        TextView title = activity.findViewById(R.id.txt_ai_chat);
        assertEquals(activity.getString(R.string.ai_chat), title.getText().toString());
        // The store stand-ins answer unpaid, so the user stays free.
        SharedPreferences prefs = activity.appPrefs.prefs;
        assertEquals("free", prefs.getString("appUserType", null));
        assertFalse(prefs.getBoolean("isPurchasing", true));
        assertFalse(prefs.getBoolean("isPremium", true));
    }

    @Test
    public void creditResetRunsOnceADay() {
        start(null);
        SharedPreferences prefs = credits();
        // The first run stamps today's date and sets the daily values: three rewards, both dialog
        // flags and three realistic images.
        assertEquals(today(), prefs.getInt("creditDate", 0));
        assertEquals(3, prefs.getInt("RewardsCounter", 0));
        assertTrue(prefs.getBoolean("isMoreCreditDialog", false));
        assertTrue(prefs.getBoolean("isFirstTimeMoreCreditDialog", false));
        assertEquals(3, prefs.getInt("realisticPremiumImageCounter", 0));

        prefs.edit().putInt("RewardsCounter", 1).putBoolean("isMoreCreditDialog", false).commit();
        // This is the same day again, so the edited values survive: the reset is skipped when
        // creditDate already equals today.
        start(null);
        assertEquals(1, prefs.getInt("RewardsCounter", 0));
        assertFalse(prefs.getBoolean("isMoreCreditDialog", true));
    }

    @Test
    public void laterDayResetTakesStoredSlotsAndKeepsFirstTimeFlagOnceCreditsWereUsed() {
        // Yesterday's stamp forces a reset on this start, and a CreditsCounter of 5 marks the
        // credits as already used.
        credits().edit().putInt("creditDate", today() - 1).putInt("CreditsCounter", 5).putInt("RewardsCounter", 0).commit();
        // The per-feature slot sizes are read as strings from the app preferences, not from
        // "prefFile".
        SharedPrefManager.getInstance().getPrefs().edit()
                .putString("free3dModelImageSlotPremium", "7")
                .putString("freeImageToVideoSlotPremium", "2").commit();

        start(null);

        SharedPreferences prefs = credits();
        assertEquals(3, prefs.getInt("RewardsCounter", 0));
        assertEquals(7, prefs.getInt("realisticPremiumImageCounter", 0));
        assertEquals(2, prefs.getInt("videoPremiumImageCounter", 0));
        // A slot with no stored value falls back to 3, as the mafia counter shows.
        assertEquals(3, prefs.getInt("mafiaPremiumImageCounter", 0));
        // With credits used, the reset does not write the first-time flag at all.
        assertFalse(prefs.contains("isFirstTimeMoreCreditDialog"));
    }

    @Test
    public void shortcutIntentReachesSplashWithItsId() {
        // Granting the permission up front means no permission prompt holds up the hand-over,
        // unlike in the next test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent shortcut = new Intent(app, SYCT_WelcomeActivity.class).setAction(Intent.ACTION_VIEW).putExtra("id", "translate");
        SYCT_WelcomeActivity activity = start(shortcut);

        activity.binding.lottie.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SYCT_SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("translate", next.getStringExtra("id"));
        assertTrue(activity.isFinishing());
        assertTrue(shortcutIds().contains("translate"));
    }

    @Test
    public void navigationWaitsForThePermissionAnswer() {
        SYCT_WelcomeActivity activity = start(null);
        // Without the permission, start-up leaves a request pending, which Robolectric records as
        // a started activity with ACTION_REQUEST_PERMISSIONS.
        assertTrue(activity.getPermissionPending());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.binding.getRoot().performClick();
        // The permission request was already taken off the queue above, so null here means the tap
        // started nothing while the answer was pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SYCT_SplashActivity.class.getName(), next.getComponent().getClassName());
        // A plain launch carries no "id", so the splash gets none either.
        assertFalse(next.hasExtra("id"));
    }

    @Test
    public void uninstallShortcutFollowsTheRemoteFlag() {
        SYCT_WelcomeActivity activity = start(null);
        // The bundled remote default turns the uninstall flow on.
        assertEquals(Set.of("start_chat", "translate", "summarize", "uninstall"), shortcutIds());

        SharedPrefManager.getInstance().getPrefs().edit().putBoolean("isFlowUninstall", false).commit();
        // remoteConfigSuccess picks up the flag, which is switched off here in the app
        // preferences, and drops the uninstall shortcut; it accepts the null argument.
        activity.remoteConfigSuccess(null);
        assertEquals(Set.of("start_chat", "translate", "summarize"), shortcutIds());
    }
}
