package androidx.fragment.app

import android.content.SharedPreferences

/** The app's own preference check. */
object SharedPrefsCompat {
    /** True when the stored boolean [key] (or [def] when missing) equals [expected]. */
    @JvmStatic
    fun isBooleanEqual(prefs: SharedPreferences, key: String, def: Boolean, expected: Boolean): Boolean =
        prefs.getBoolean(key, def) == expected
}
