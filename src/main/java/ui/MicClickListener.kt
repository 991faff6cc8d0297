package ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/**
 * Voice input: asks the speech recognizer for speech in the source language (or the target
 * language, [target]); its result (request 102) fills the text field.
 */
open class MicClickListener(private val activity: SYCT_TranslateActivity, private val target: Boolean = false) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, if (target) activity.targetLangCode else activity.sourceLangCode)
            .putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.translate_speak_now))
        try {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, 102)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.translate_no_speech, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Voice input in the target language. */
class VoiceTransClickListener(activity: SYCT_TranslateActivity) : MicClickListener(activity, true)
