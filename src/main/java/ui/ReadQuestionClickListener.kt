package ui

import android.speech.tts.TextToSpeech
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity
import java.util.Locale

/** Reads the typed text aloud in the source language. */
class ReadQuestionClickListener(private val activity: SYCT_TranslateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        speak(activity, activity.binding.edtTranslate.text.toString(), activity.sourceLangCode)
    }

    companion object {
        /** Speaks [text] with a voice of the language [code] from the screen's voices list, else the engine's voice for it. */
        @JvmStatic
        fun speak(activity: SYCT_TranslateActivity, text: String, code: String) {
            val tts = activity.textToSpeech ?: return
            if (text.isBlank()) return
            val locale = Locale.forLanguageTag(code)
            val voice = activity.voices.firstOrNull { it.name.contains(locale.displayName) }
            if (voice != null) tts.voice = voice.voice else tts.language = locale
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "translate")
        }
    }
}
