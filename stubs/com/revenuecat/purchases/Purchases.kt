// Stand-in for RevenueCat: no subscription service can be reached here. It answers, on the main
// thread as RevenueCat does, that the user has no active subscription (unpaid).
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class Purchases private constructor() {
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        Handler(Looper.getMainLooper()).post { callback.onReceived(CustomerInfo(emptySet())) }
    }

    companion object {
        @JvmStatic
        val sharedInstance = Purchases()
    }
}

class CustomerInfo(val activeSubscriptions: Set<String>)

class PurchasesError(val message: String)
