/*
 * Keeps the send and clear icons in step with the prompt field: both are gone while its text is
 * null or empty and visible otherwise.
 */
package listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen: send and clear show while the prompt has text. */
class InputTextWatcher(private val activity: SYCT_ArtGeneratorActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val binding = SYCT_ArtGeneratorActivity.binding
        val visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The zoom-in animation plays only when the send icon goes from hidden to visible, not on
        // every keystroke while text is already present.
        if (visibility == View.VISIBLE && binding.ivSend.visibility != View.VISIBLE) binding.ivSend.startAnimation(activity.zoomInAnimation)
        binding.ivSend.visibility = visibility
        binding.ivEdtClose.visibility = visibility
    }
}
