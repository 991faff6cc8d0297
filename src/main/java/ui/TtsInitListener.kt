package ui

import android.speech.tts.TextToSpeech
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_VC
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Once the text-to-speech engine is ready, lists its voices by language name for the translate screen. */
class TtsInitListener(private val activity: SYCT_TranslateActivity) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) return
        activity.voices.clear()
        activity.textToSpeech?.voices?.forEach { activity.voices.add(SYCT_MD_VC(it.locale.displayName, it)) }
    }
}
