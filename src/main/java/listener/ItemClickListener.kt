/*
 * Handles the chat screen's send button for type 0. It checks three things in order: the trimmed
 * prompt is not empty, no answer is in progress, and the user is premium or has free chats left.
 * Only then does it store the prompt on the activity, clear the field, swap the intro for the
 * conversation list and pass the prompt to the chat adapter.
 */
package listener

import android.view.View
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 0: the send button sends the typed prompt, within the free limit. */
class ItemClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val binding = SYCT_ArtGeneratorActivity.binding
                // Null text becomes an empty string, so the empty check covers it; "  hi " becomes
                // "hi".
                val prompt = binding.edtQuestion.text?.toString()?.trim().orEmpty()
                if (prompt.isEmpty()) {
                    Toast.makeText(activity, R.string.chat_empty_prompt, Toast.LENGTH_SHORT).show()
                    return
                }
                if (activity.chatAdapter.isAnswering()) return
                // A non-premium user with 0 chats left gets the limit text and the upgrade intro,
                // and the typed text stays in the field.
                if (!activity.prefsManager.isPremium() && activity.userSession.freeChatsLeft() <= 0) {
                    binding.txtLimit.visibility = View.VISIBLE
                    binding.txtLimit.setText(R.string.chat_limit_reached)
                    binding.llgpt4intro.visibility = View.VISIBLE
                    return
                }
                activity.currentPrompt = prompt
                binding.edtQuestion.setText("")
                binding.llintro.visibility = View.GONE
                binding.rvconversation.visibility = View.VISIBLE
                activity.chatAdapter.ask(prompt)
            }
        }
    }
}
