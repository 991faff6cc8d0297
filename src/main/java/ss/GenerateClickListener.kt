package ss

import android.view.View
import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_ImageGenerateActivity

/** Generate: sends the typed prompt; an empty one is refused with a toast. */
class GenerateClickListener(private val activity: SYCT_ImageGenerateActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val prompt = activity.binding.edtPrompt.text.toString().trim()
        if (prompt.isEmpty()) {
            Toast.makeText(activity, R.string.image_prompt_empty, Toast.LENGTH_SHORT).show()
        } else {
            activity.generateImage(prompt)
        }
    }
}
