/*
 * When the type is 0, starts free-form speech recognition from the chat screen and writes the
 * first result into the prompt field. Each click registers a result callback under the key
 * "chat_voice" and launches the recognizer. The callback is unregistered again once a result comes
 * back or the launch fails.
 */
package listener

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 0: the mic asks the speech recognizer; what it heard fills the prompt. */
class ActionClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    private var launcher: ActivityResultLauncher<Intent>? = null

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.chat_speak))
                // A callback registered by key without a lifecycle owner is not removed on
                // destroy, so it is unregistered by hand in both outcomes.
                launcher = activity.activityResultRegistry.register("chat_voice", ActivityResultContracts.StartActivityForResult()) { result ->
                    launcher?.unregister()
                    // Only RESULT_OK with at least one result changes the prompt, placing the
                    // cursor at its end. A cancel or an empty list leaves the prompt as it was.
                    val heard = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
                    if (result.resultCode == Activity.RESULT_OK && heard != null) {
                        SYCT_ArtGeneratorActivity.binding.edtQuestion.setText(heard)
                        SYCT_ArtGeneratorActivity.binding.edtQuestion.setSelection(heard.length)
                    }
                }
                try {
                    launcher!!.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    launcher?.unregister()
                    Toast.makeText(activity, R.string.chat_no_voice, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
