package base;

import android.app.Application;

import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager;

/**
 * The app's base application: sets up the shared remote settings store before any screen reads it,
 * and holds the one activity lifecycle listener that the welcome screen attaches.
 */
public class BaseApplication extends Application {
    private ActivityLifecycleCallbacks listener;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefManager.init(this);
    }

    public ActivityLifecycleCallbacks getListener() {
        return listener;
    }

    /** Replaces the registered listener, so repeated welcome screens never stack listeners. */
    public void setListener(ActivityLifecycleCallbacks listener) {
        if (this.listener != null) {
            unregisterActivityLifecycleCallbacks(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            registerActivityLifecycleCallbacks(listener);
        }
    }
}
