package samples

import com.ixlarel.chatbot.assistant.model.SYCT_DataModel

/** The example prompts of the chat screen's intro, kept in the order they are added. */
object PromptSamples {
    @JvmStatic
    fun add(id: Int, title: String, prompt: String, list: MutableList<SYCT_DataModel>) {
        list.add(SYCT_DataModel(id, title, prompt))
    }
}
