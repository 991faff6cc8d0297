/*
 * Acts on a click by type, and only type 2 does anything: it resets the chat through the
 * activity's static fields and its own adapter and JSON array.
 */
package common

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity
import org.json.JSONArray
import util.IdGenerator

/** Chat screen, [type] 2: new chat ends the answer in progress and starts a fresh conversation. */
class RateClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            2 -> {
                activity.chatAdapter.stop()
                SYCT_ArtGeneratorActivity.conversationId = IdGenerator.newId()
                SYCT_ArtGeneratorActivity.chatList.clear()
                // The adapter is told only after the list is cleared, so it redraws with no rows.
                activity.chatAdapter.notifyDataSetChanged()
                // A new empty array replaces the one built up for the old chat.
                activity.jsonArray = JSONArray()
                val binding = SYCT_ArtGeneratorActivity.binding
                binding.edtQuestion.setText("")
                // The conversation list hides and the intro shows, as for an empty chat.
                binding.rvconversation.visibility = View.GONE
                binding.llgpt4intro.visibility = View.GONE
                binding.llintro.visibility = View.VISIBLE
            }
        }
    }
}
