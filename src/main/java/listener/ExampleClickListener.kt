package listener

import android.view.View
import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity

/** Chat screen: the clear icon empties the prompt. */
class ExampleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SYCT_ArtGeneratorActivity.binding.edtQuestion.setText("")
    }
}
