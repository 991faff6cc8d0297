package ss

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ImageGenerateActivity

/**
 * The positive-prompt button: puts an example prompt in the field, a logo example for the Logo style
 * (index 0), else an art example; each tap gives the next one.
 */
class PositiveClickListener(private val activity: SYCT_ImageGenerateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val hints = if (SYCT_ImageGenerateActivity.selectedStyleIndex == 0) activity.logoHints else activity.artHints
        val next = hints[(hints.indexOf(activity.binding.edtPrompt.text.toString()) + 1) % hints.size]
        activity.binding.edtPrompt.setText(next)
        activity.binding.edtPrompt.setSelection(next.length)
    }
}
