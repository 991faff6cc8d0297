package ui

import com.ixlarel.chatbot.assistant.activity.SYCT_WelcomeActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/** Marks the user premium while the subscription service reports an active subscription. */
class CustomerInfoListener(private val activity: SYCT_WelcomeActivity) : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) {
        activity.appPrefs.setPremium(customerInfo.activeSubscriptions.isNotEmpty())
    }

    override fun onError(error: PurchasesError) {}
}
