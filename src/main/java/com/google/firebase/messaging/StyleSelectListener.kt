package com.google.firebase.messaging

import android.content.Intent
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_STYL
import com.ixlarel.chatbot.assistant.activity.SYCT_ImageGenerateActivity
import com.ixlarel.chatbot.assistant.activity.SYCT_PaywallActivity

/**
 * A tap on a style of the text-to-image grid: the style becomes the selection (kept in the screen's
 * companion); a premium style asks a free user to go premium first (the paywall, request 100).
 */
class StyleSelectListener(private val activity: SYCT_ImageGenerateActivity) {
    /** True when the style was selected. */
    fun onStyleSelected(position: Int, style: SYCT_MD_STYL): Boolean {
        if (style.isPremium && !activity.prefs.isPremium()) {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(
                Intent(activity, SYCT_PaywallActivity::class.java).putExtra("Source", "ImageGenerationScreen"), 100
            )
            return false
        }
        SYCT_ImageGenerateActivity.selectedStyleIndex = position
        SYCT_ImageGenerateActivity.selectedStyleName = style.name
        return true
    }
}
