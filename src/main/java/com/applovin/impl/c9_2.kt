package com.applovin.impl

import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity

/** App-own runnable under a shrunk name; [type] 1: the welcome screen connects to the store. */
class c9_2(private val activity: SYCT_WelcomeActivity, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> SYCT_WelcomeActivity.connectBilling(activity)
        }
    }
}
