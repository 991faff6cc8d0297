package common

import android.view.animation.Animation
import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/** Starts a screen's entry animation; [type] 1: the welcome screen's start button zooms in and plays. */
class AnimationStartTask(
    private val type: Int,
    private val activity: SYCT_WelcomeActivity,
    private val animation: Animation
) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                activity.binding.lottie.startAnimation(animation)
                activity.binding.lottie.playAnimation()
            }
        }
    }
}
