/*
 * Holds the billing SDK's settings as mutable singleton fields: a listener left null until set,
 * and a tools screen style built from the app's billing fonts, its icons and fixed colors.
 */
package config

import com.elrino.billing.model.style.VslFontStyle
import com.elrino.billing.model.style.VslToolsStyleConfig
import com.ixlarel.chatbot.assistant.R
import listener.BillingEventListener

/** The billing SDK's settings: the tools screen's look and the app's purchase event listener. */
object BillingConfig {
    var eventListener: BillingEventListener? = null

    /**
     * Each color is a 0xAARRGGBB literal turned to Int, and each has full alpha, FF.
     */
    var uiConfig = VslToolsStyleConfig(
        fontFamily = VslFontStyle(
            regular = R.font.billing_regular,
            medium = R.font.billing_medium,
            bold = R.font.billing_bold,
            semiBold = R.font.billing_semibold,
        ),
        primaryTextColor = 0xFF1B1B1F.toInt(),
        secondaryTextColor = 0xFF5E5E66.toInt(),
        backgroundColor = 0xFFFFFFFF.toInt(),
        gradientStartColor = 0xFF7B4DFF.toInt(),
        gradientEndColor = 0xFF2F80ED.toInt(),
        iconPremium = R.drawable.ic_billing_premium,
        iconSetting = R.drawable.ic_billing_setting,
    )
}
