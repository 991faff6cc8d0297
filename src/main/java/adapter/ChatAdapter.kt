/*
 * Runs a chat conversation as a list. ask adds a prompt and an empty answer, then calls the
 * backend. A reply is typed out by a main-thread runnable, and finish stores the finished pair and
 * appends it to the activity's message history. The fields question, answer and fullText hold the
 * one exchange in progress, and answer being non-null means an exchange is open. Backend callbacks
 * compare their own answer with the field by identity, so a reply that arrives after stop or after
 * a newer ask is dropped.
 */
package adapter

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity
import com.ixlarel.chatbot.assistant.model.SYCT_ChatModel
import com.lib.api.config.APXCB
import helper.ApiHelper
import menu.ChatMenuCallback
import util.IdGenerator
import java.text.DateFormat
import java.util.Date

/**
 * The conversation: the user's prompts (ChatType "question") and the AI's answers (ChatType
 * "chat"). The answer in progress shows the typing animation and the stop row, then types its
 * text out; once done, the prompt and answer are stored under the conversation's id.
 */
class ChatAdapter(
    private val activity: SYCT_ArtGeneratorActivity,
    private val chats: ArrayList<SYCT_ChatModel>,
    private val menuCallback: ChatMenuCallback,
) : RecyclerView.Adapter<ChatAdapter.Holder>() {

    /**
     * Looks up the row's three views once per inflated row; each !! throws at once if item_chat
     * lacks that id.
     */
    class ItemBinding(@JvmField val root: View) {
        @JvmField val txtChat: MaterialTextView = root.findViewById<MaterialTextView>(R.id.txtChat)!!
        @JvmField val animationView: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.animationView)!!
        @JvmField val stopLayout: View = root.findViewById<View>(R.id.stopLayout)!!
    }

    class Holder(@JvmField val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

    /** The holder of the answer in progress; before any, a detached idle one. */
    @JvmField
    var currentHolder = Holder(ItemBinding(LayoutInflater.from(activity).inflate(R.layout.item_chat, null)))

    /**
     * The prompt and answer of the open exchange; end sets both back to null.
     */
    private var question: SYCT_ChatModel? = null
    private var answer: SYCT_ChatModel? = null
    /**
     * The backend's whole reply, which typer reveals a step at a time.
     */
    private var fullText = ""
    /**
     * Bound to the main looper, so typer always touches views on the UI thread, whichever thread
     * posts it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run grows the shown text by TYPE_STEP characters, capped at fullText. For a
     * 10-character reply: 0 → 4 → 8 → 10 characters, then finish; three runs, the first posted at
     * once and the next two 30 ms apart.
     */
    private val typer = object : Runnable {
        override fun run() {
            // A run still queued after stop or end finds answer null and does nothing.
            val current = answer ?: return
            current.text = fullText.substring(0, minOf(fullText.length, (current.text?.length ?: 0) + TYPE_STEP))
            refresh(current)
            if (current.text!!.length < fullText.length) handler.postDelayed(this, TYPE_DELAY_MS) else finish()
        }
    }

    fun isAnswering(): Boolean = answer != null

    /** Adds [prompt] and an answer in progress, and asks the backend. */
    fun ask(prompt: String) {
        val asked = chat(TYPE_QUESTION, prompt)
        // The answer starts empty and typing, so its row binds as the waiting animation.
        val answering = chat(TYPE_ANSWER, "").apply { isTypeing = true }
        question = asked
        answer = answering
        chats.add(asked)
        chats.add(answering)
        // After both adds, the new items sit at the last two positions: from 4 items the list
        // grows to 6, so items 4 and 5 are inserted.
        notifyItemRangeInserted(chats.size - 2, 2)
        SYCT_ArtGeneratorActivity.binding.rvconversation.scrollToPosition(chats.size - 1)
        SYCT_ArtGeneratorActivity.binding.rlstop.visibility = View.VISIBLE
        // activity.jsonArray holds only earlier exchanges here; finish appends this prompt and
        // reply once done.
        activity.apiHelper.chat(prompt, activity.jsonArray, object : APXCB {
            override fun onSuccess(s: String?) {
                // The identity check drops a reply for an answer that was stopped, ended or
                // replaced by a newer ask.
                if (answer !== answering) return
                fullText = s.orEmpty()
                handler.post(typer)
            }

            // A failure shows the error through end, not finish, so nothing is stored, added to
            // history or counted against free chats.
            override fun onFailure(s: String?) {
                if (answer !== answering) return
                answering.text = activity.getString(R.string.chat_error, s)
                end(answering)
            }

            override fun onUpdate(s: String?) {}
        })
    }

    /** Ends the answer in progress with the text shown so far. */
    fun stop() {
        // Cancelling the queued typer keeps later runs from extending the text. An answer with
        // nothing typed yet gets the stopped text, and the partial exchange is still stored.
        val current = answer ?: return
        handler.removeCallbacks(typer)
        if (current.text.isNullOrEmpty()) current.text = activity.getString(R.string.chat_stopped)
        finish()
    }

    fun delete(position: Int) {
        // removeAt throws for an out-of-range position; otherwise the removed item's id is deleted
        // from the store.
        activity.chatHistoryStore.deleteChat(chats.removeAt(position).id)
        notifyItemRemoved(position)
    }

    private fun finish() {
        // Locals are taken first because end clears both fields before they are stored.
        val asked = question ?: return
        val answered = answer ?: return
        end(answered)
        activity.chatHistoryStore.addChat(asked)
        activity.chatHistoryStore.addChat(answered)
        activity.jsonArray.put(ApiHelper.message("user", asked.text)).put(ApiHelper.message("assistant", answered.text))
        if (!activity.prefsManager.isPremium()) {
            activity.userSession.useFreeChat()
            SYCT_ArtGeneratorActivity.binding.txtLimit.visibility = View.VISIBLE
            SYCT_ArtGeneratorActivity.binding.txtLimit.text = activity.getString(R.string.chat_free_left, activity.userSession.freeChatsLeft())
        }
    }

    /**
     * Clearing answer here also stops queued typer runs and makes later callbacks for this answer
     * return early.
     */
    private fun end(chat: SYCT_ChatModel) {
        chat.isTypeing = false
        answer = null
        question = null
        SYCT_ArtGeneratorActivity.binding.rlstop.visibility = View.GONE
        refresh(chat)
    }

    private fun refresh(chat: SYCT_ChatModel) {
        // A deleted item yields -1, and then nothing is notified.
        val position = chats.indexOf(chat)
        if (position >= 0) notifyItemChanged(position)
    }

    private fun chat(type: String, text: String) = SYCT_ChatModel().apply {
        // Each item gets a fresh id and the current conversation's key, so history groups it with
        // its conversation.
        id = IdGenerator.newId()
        key = SYCT_ArtGeneratorActivity.conversationId
        chatType = type
        this.text = text
        date = DateFormat.getDateTimeInstance().format(Date())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false)))

    /**
     * Prompts align to the end and answers to the start. A typing answer with no text yet shows
     * the animation instead of text, and the stop row shows for as long as it types.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val chat = chats[position]
        val binding = holder.binding
        val asked = chat.chatType == TYPE_QUESTION
        val waiting = chat.isTypeing && chat.text.isNullOrEmpty()
        (binding.root as LinearLayout).gravity = if (asked) Gravity.END else Gravity.START
        binding.txtChat.text = chat.text
        binding.txtChat.setBackgroundResource(if (asked) R.drawable.bg_chat_question else R.drawable.bg_chat_answer)
        binding.txtChat.visibility = if (waiting) View.GONE else View.VISIBLE
        binding.animationView.visibility = if (waiting) View.VISIBLE else View.GONE
        // Cancelling on the other branch stops a recycled row from animating beside real text.
        if (waiting) binding.animationView.playAnimation() else binding.animationView.cancelAnimation()
        binding.stopLayout.visibility = if (chat.isTypeing) View.VISIBLE else View.GONE
        // Long presses raise the context menu that onAttachedToRecyclerView hooks up.
        binding.root.isLongClickable = true
        // Tracks the row that currently shows the open answer, since rows are recycled.
        if (chat === answer) currentHolder = holder
    }

    override fun getItemCount(): Int = chats.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setOnCreateContextMenuListener(menuCallback)
    }

    companion object {
        const val TYPE_QUESTION = "question"
        const val TYPE_ANSWER = "chat"
        /**
         * 4 characters every 30 ms types about 133 characters per second.
         */
        private const val TYPE_STEP = 4
        private const val TYPE_DELAY_MS = 30L
    }
}
