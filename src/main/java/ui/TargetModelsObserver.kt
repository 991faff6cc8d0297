package ui

import androidx.lifecycle.Observer
import com.ixlarel.chatbot.assistant.activity.SYCT_TranslateActivity

/**
 * After the user picked a source or target language: once the language models are known,
 * translates the field's text again into the new pair (fetching a missing model on the way), then
 * stops observing, so each pick translates once.
 */
class TargetModelsObserver(private val activity: SYCT_TranslateActivity) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        activity.viewModel?.availableModels?.removeObserver(this)
        TextWatcherImpl.translate(activity)
    }
}
