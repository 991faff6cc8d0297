package listener

import com.ixlarel.chatbot.assistant.activity.SYCT_ArtGeneratorActivity
import helper.AdCallback

/** Chat screen: the interstitial on opening; after it the user stays on the chat. */
class InterstitialCallback(private val activity: SYCT_ArtGeneratorActivity) : AdCallback()
