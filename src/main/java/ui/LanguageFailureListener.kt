package ui

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** The document scanner could not be opened. */
class LanguageFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("SYCT_TranslateActivity", "Document scanner failed", e)
    }
}
