package listener

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen, [type] 0: each tap on the example fills the prompt with the next sample, in order. */
class FaqClickListener(private val type: Int, private val activity: SYCT_ArtGeneratorActivity) : View.OnClickListener {
    private var next = 0

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val prompt = activity.dataList[next++ % activity.dataList.size].dataPrompt
                SYCT_ArtGeneratorActivity.binding.edtQuestion.setText(prompt)
                SYCT_ArtGeneratorActivity.binding.edtQuestion.setSelection(prompt.length)
            }
        }
    }
}
