/*
 * Copies the translated text shown on the translate screen to the system clipboard and confirms
 * with a toast.
 */
package ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Copies the translation to the clipboard. */
class CopyClickListener(private val activity: SYCT_TranslateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = activity.binding.txtTranslated.text.toString()
        // An empty translation leaves the clipboard as it was and shows no toast.
        if (text.isEmpty()) return
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "translation" only describes the clip; the copied content is the plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("translation", text))
        Toast.makeText(activity, R.string.translate_copied, Toast.LENGTH_SHORT).show()
    }
}
