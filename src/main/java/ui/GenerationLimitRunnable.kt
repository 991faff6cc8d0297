package ui

import android.widget.Toast
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_I2VProgressDialog

/** Generation is not allowed now: the image-to-video screen says so and closes. */
class GenerationLimitRunnable(private val activity: SYCT_I2VProgressDialog) : Runnable {
    override fun run() {
        Toast.makeText(activity, R.string.i2v_limit_reached, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
