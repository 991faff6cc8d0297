package androidx.fragment.app

import android.content.SharedPreferences

/** The app's own preference check, kept under its shrunk name. */
object b0_2 {
    /** True when the stored boolean [key] (or [def] when missing) equals [expected]. */
    @JvmStatic
    fun b(prefs: SharedPreferences, key: String, def: Boolean, expected: Boolean): Boolean =
        prefs.getBoolean(key, def) == expected
}
