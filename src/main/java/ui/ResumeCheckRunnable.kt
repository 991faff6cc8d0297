package ui

import com.ixlarel.chatbot.assistant.activity.SYCT_I2VProgressDialog

/** Back on the image-to-video screen after leaving it (e.g. through an ad): its ads are loaded afresh. */
class ResumeCheckRunnable(private val activity: SYCT_I2VProgressDialog) : Runnable {
    override fun run() {
        if (!activity.isFinishing) activity.loadAds()
    }
}
