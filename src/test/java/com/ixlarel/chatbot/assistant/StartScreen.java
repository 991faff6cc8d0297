/*
 * Starts one app screen under Robolectric, driven entirely by system properties. The single test
 * method has two modes. In push mode it only hands a data message to FirebaseService and prints
 * any notification posted. Otherwise it builds an intent, seeds stored settings, the backend URL
 * and gallery images, starts the activity and replays the scripted steps, then prints the view
 * tree and saves a bitmap of it. The steps share two stacks kept in step: paused parent
 * controllers and their request codes. A "next" step descends into the started screen, and a
 * finishing child hands its result back to the screen below.
 */
package com.ixlarel.chatbot.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.elrino.firstopen.TemplateStart;
import com.ixlarel.chatbot.assistant.notification.FirebaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.AiBackendServer;
import helper.ApiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts one screen of the app under Robolectric, through the app's own application class, prints
 * its view tree (ids and texts) and writes a PNG of it to target/screens/. Not part of the test
 * suite; run it as the README says:
 * -Dscreen=activity class (simple name under .activity, or a full name; the launcher by default),
 * -Dextras=key=value,... string extras, -Dprefs=file:key=value,... stored settings, -Daction=intent action, -Dwait=milliseconds to let run,
 * -Dsteps=click:ID;longclick:ID;type:ID=TEXT;wait:MS;back;next;return acting on the screen in order;
 * -Dmedia=FILE,... images in the MediaStore;
 * -Dpush=title=...,message=...,url=...,image=... delivers a push message instead (no screen);
 * -Dtemplate=N sets first-open template N's config as the SDK's caller does and starts its first screen
 * (language 1; template 4: its splash full-screen native), or -Dscreen under that config.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        // Push mode returns before any screen, settings, backend or media are set up.
        if (System.getProperty("push") != null) {
            push(System.getProperty("push"));
            return;
        }
        String screen = System.getProperty("screen", "SYCT_WelcomeActivity");
        // The template's configuration is applied even when -Dscreen is given; only the starting
        // screen defaults to the template's first one.
        if (System.getProperty("template") != null) {
            // the first-open SDK's caller: template N's config, then its first screen
            String first = TemplateStart.configure(RuntimeEnvironment.getApplication(), Integer.parseInt(System.getProperty("template"))).getName();
            if (System.getProperty("screen") == null) screen = first;
        }
        // Any name containing a dot is taken as a full class name; a bare name such as
        // SYCT_WelcomeActivity is looked up under the activity package.
        String name = screen.contains(".") ? screen : "com.ixlarel.chatbot.assistant.activity." + screen;
        Intent intent = new Intent().setClassName("com.ixlarel.chatbot.assistant", name);
        if (System.getProperty("action") != null) intent.setAction(System.getProperty("action"));
        // The default empty property splits into one empty string, and pairs without '=' are
        // skipped. The split is at the first '=', so "q=a=b" gives key q the value "a=b".
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // -Dprefs=file:key=value,... stores settings first, as earlier runs of the app would have (true/false as booleans).
        for (String entry : System.getProperty("prefs", "").split(",")) {
            // Entries lacking ':' or '=' are ignored. For "settings:dark=true" the file is
            // settings, the key is dark and the value is true.
            if (!entry.contains(":") || !entry.contains("=")) continue;
            String key = entry.substring(entry.indexOf(':') + 1, entry.indexOf('=')), value = entry.substring(entry.indexOf('=') + 1);
            SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(entry.substring(0, entry.indexOf(':')), 0).edit();
            // Only the exact lowercase words true and false become booleans; "1" or "TRUE" stay
            // strings. Each entry is committed on its own.
            if (value.equals("true") || value.equals("false")) editor.putBoolean(key, Boolean.parseBoolean(value)).commit();
            else editor.putString(key, value).commit();
        }
        // The AI backend: -Dbackend=URL, else the stand-in server started here on a free port.
        String backend = System.getProperty("backend");
        if (backend == null) backend = AiBackendServer.url(AiBackendServer.start(0));
        // This is written after the -Dprefs loop, so it overrides any base URL set there under
        // prefFile.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefFile", 0).edit().putString(ApiHelper.KEY_BASE_URL, backend).commit();
        // -Dmedia=FILE,...: images in the device's MediaStore (their folder is the bucket; the last is newest)
        if (System.getProperty("media") != null) {
            TestMediaStore media = TestMediaStore.install();
            // Each file gets a DATE_TAKEN one higher than the previous, starting at 1000, so the
            // command-line order decides the order by date.
            long taken = 1000;
            for (String path : System.getProperty("media").split(",")) {
                File file = new File(path).getAbsoluteFile();
                // The path was made absolute, so getParentFile has a folder whose name becomes the
                // bucket.
                media.add(file, file.getParentFile().getName(), taken++);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() runs the usual create, start and resume sequence, so the screen is live before
        // any step.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs main-looper tasks due within -Dwait milliseconds of virtual time, 2500 by default.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(System.getProperty("wait", "2500"))));
        // These two stacks are pushed and popped together: each paused parent controller alongside
        // the request code it used to start its child.
        Deque<ActivityController<? extends Activity>> opened = new ArrayDeque<>();
        Deque<Integer> requests = new ArrayDeque<>();
        // Empty pieces are skipped, for example from a trailing ';' or from no -Dsteps at all.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            System.out.println("== step " + step);
            Activity current = controller.get();
            // For steps without ':', indexOf gives -1 and arg is the whole step; only the steps
            // with a colon use it.
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("click:") || step.startsWith("longclick:")) {
                View view = find(current, arg);
                // a touch reaches only an enabled view that is shown
                if (!view.isEnabled() || !view.isShown()) System.out.println("== not clickable: #" + arg + (view.isEnabled() ? " (hidden)" : " (disabled)"));
                else if (step.startsWith("click:")) view.performClick();
                else view.performLongClick();
            }
            else if (step.startsWith("type:")) ((EditText) find(current, arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
            else if (step.startsWith("wait:")) {
                // in slices with a little real time each, so work on other threads (HTTP) gets done
                for (long left = Long.parseLong(arg); left > 0; left -= 100) {
                    // Each slice sleeps 10 ms of real time and then advances the looper by at most
                    // 100 ms. For example, wait:250 runs slices of 100, 100 and 50 ms.
                    Thread.sleep(10);
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                }
            }
            else if (step.equals("back")) current.onBackPressed();
            else if (step.equals("return")) current.finish();
            else if (step.equals("next")) {
                // Intents without a component are implicit. Permission requests among them are
                // answered, other implicit ones are dropped, and popping continues to the first
                // explicit screen.
                ShadowActivity.IntentForResult started = pop(current);
                while (started != null && started.intent.getComponent() == null) {
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                        // the system's permission dialog: the user allows
                        String[] asked = started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                        shadowOf(current.getApplication()).grantPermissions(asked);
                        // The new int array is all zeros, which equals PERMISSION_GRANTED, so
                        // every requested permission reads as allowed.
                        current.onRequestPermissionsResult(started.requestCode, asked, new int[asked.length]);
                        shadowOf(getMainLooper()).idle();
                    }
                    started = pop(current);
                }
                // A step of "next" fails when nothing explicit was started.
                if (started == null) throw new AssertionError("no screen started by " + current.getClass().getSimpleName());
                // The parent is paused and stopped, as when it is covered, before its controller
                // goes on the stack.
                controller.pause().stop();
                opened.push(controller);
                // The code is pushed even for plain starts. A negative code later skips the
                // onActivityResult delivery.
                requests.push(started.requestCode);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
                // The child is built with the recorded intent itself, so it receives the same
                // extras and action.
                controller = Robolectric.buildActivity(nextType, started.intent).setup();
            } else throw new AssertionError("unknown step " + step);
            // Idling after every step lets click handlers' posted work run before the next step or
            // the return check.
            shadowOf(getMainLooper()).idle();
            // Control returns to the parent only when the current screen is finishing, a parent
            // exists, and the screen has not just started another one, which a later "next" would
            // follow instead.
            if (controller.get().isFinishing() && !opened.isEmpty() && shadowOf(controller.get()).peekNextStartedActivity() == null) {
                Activity child = controller.get();
                controller.pause().stop().destroy();
                controller = opened.pop();
                int requestCode = requests.pop();
                // The child's result code and intent reach the parent before restart and resume,
                // the order the platform uses.
                if (requestCode >= 0) shadowOf(controller.get()).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                controller.restart().resume();
                shadowOf(getMainLooper()).idle();
            }
        }
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // 720 x 1280 px matches the configured 360 x 640 dp at xhdpi, which is twice the dp size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + activity.getClass().getName() + " (application " + activity.getApplication().getClass().getName() + ")");
        print(root, "");
        // Peeking leaves the intent in the list, so this only reports it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("== started next: " + next + " " + next.getExtras());
        if (activity.isFinishing()) System.out.println("== finishing, result " + shadowOf(activity).getResultCode()
                + (shadowOf(activity).getResultIntent() == null ? "" : " " + shadowOf(activity).getResultIntent().getExtras()));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the activity's simple name, so runs ending on the same screen
        // overwrite each other.
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /** Plays Firebase's part: hands FirebaseService a message with this data, prints what it posts. */
    private static void push(String data) {
        // Parsed like -Dextras: a comma always ends a value, and pairs without '=' are skipped.
        Bundle bundle = new Bundle();
        for (String pair : data.split(",")) {
            if (pair.contains("=")) bundle.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        // Only onCreate runs on the service before the message is delivered directly, wrapped as a
        // RemoteMessage over the bundle.
        Robolectric.buildService(FirebaseService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseService")) System.out.println("== log: " + item.msg);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        if (shadowOf(manager).size() == 0) System.out.println("== no notification posted");
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The picture is present only for notifications that carry one; the size is printed
            // when it is.
            Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
            System.out.println("== notification: title \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\", text \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\", style " + n.extras.getString(Notification.EXTRA_TEMPLATE)
                    + (picture == null ? "" : " (picture " + picture.getWidth() + "x" + picture.getHeight() + ")")
                    + ", opens " + shadowOf(n.contentIntent).getSavedIntent().toUri(0));
        }
    }

    /** The screen started last, taken off both of Robolectric's lists of started screens. */
    private static ShadowActivity.IntentForResult pop(Activity activity) {
        // The plain list is drained as well, so later peekNextStartedActivity checks do not see
        // this screen again.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Resolves an id name in the app package; 0 means no such id. When the activity lacks the
     * view, it falls back to the latest dialog if it is showing, so steps can reach dialog
     * buttons. Otherwise the lookup fails the run.
     */
    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && id != 0 && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (view == null) throw new AssertionError("no view #" + idName + " on " + activity.getClass().getSimpleName());
        return view;
    }

    /**
     * Prints one line per view, indenting two spaces per depth level. "(hidden)" reflects only the
     * view's own visibility, GONE or INVISIBLE, not that of its parents.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hidden);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids with no resource entry, such as ones set in code, make getResourceEntryName throw, so
     * the number is printed instead.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
