package ui

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.OnSuccessListener
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/** Opens the document scanner's screen; its result comes to the screen's launcher (LauncherCallback). */
class LanguageSuccessListener(private val activity: SYCT_TranslateActivity) : OnSuccessListener<IntentSender> {
    override fun onSuccess(result: IntentSender) {
        activity.launcher?.launch(IntentSenderRequest.Builder(result).build())
    }
}
