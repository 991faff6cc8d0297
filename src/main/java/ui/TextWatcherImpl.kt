package ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/**
 * Translates the typed text once the user stops typing for [DELAY_MS]; an emptied field clears
 * the translation.
 */
class TextWatcherImpl(private val activity: SYCT_TranslateActivity) : TextWatcher {
    private val task = Runnable { translate(activity) }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.binding.edtTranslate.removeCallbacks(task)
        if (s.isNullOrBlank()) activity.binding.txtTranslated.text = ""
        else activity.binding.edtTranslate.postDelayed(task, DELAY_MS)
    }

    companion object {
        const val DELAY_MS = 800L

        /**
         * Translates the field's text from the source to the target language into txt_translated.
         * A free user spends one credit ("TranslateCounter", 10 at first) per translation and
         * cannot translate with none left; a premium user translates freely.
         */
        @JvmStatic
        fun translate(activity: SYCT_TranslateActivity) {
            val text = activity.binding.edtTranslate.text?.toString()?.trim().orEmpty()
            val viewModel = activity.viewModel
            if (text.isEmpty() || viewModel == null) return
            val prefs = activity.counter.prefs
            val premium = activity.counter.isPremium()
            if (!premium && prefs.getInt("TranslateCounter", 10) <= 0) {
                Toast.makeText(activity, R.string.translate_no_credit, Toast.LENGTH_SHORT).show()
                return
            }
            activity.binding.lottieAnim.visibility = View.VISIBLE
            viewModel.translate(text, activity.sourceLangCode, activity.targetLangCode)
                .addOnSuccessListener { translated ->
                    activity.binding.lottieAnim.visibility = View.GONE
                    activity.binding.txtTranslated.text = translated
                    if (!premium) {
                        val left = prefs.getInt("TranslateCounter", 10) - 1
                        prefs.edit().putInt("TranslateCounter", left).apply()
                        activity.binding.txtCredit.text = left.toString()
                    }
                }
                .addOnFailureListener {
                    activity.binding.lottieAnim.visibility = View.GONE
                    Toast.makeText(activity, R.string.translate_failed, Toast.LENGTH_SHORT).show()
                }
        }
    }
}
