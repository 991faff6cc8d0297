package listener

import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity
import helper.AdCallback

/** Chat screen: the interstitial on leaving; after it the screen closes. */
class ExitInterstitialCallback(private val activity: SYCT_ArtGeneratorActivity) : AdCallback() {
    override fun onNextAction() {
        activity.finish()
    }
}
