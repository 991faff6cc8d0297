// Stand-in for RevenueCat: no subscription service can be reached here. It answers, on the main
// thread as RevenueCat does, from a small bundled set of offerings, and reports that the user has
// no active subscription (unpaid): no purchase completes and no restore finds one, unless test code
// sets [Purchases.testTransaction], the purchase the store then holds for this user (the AI
// backend's stand-in verifies purchases against it too).
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor() {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        main.post { callback.onReceived(customerInfo()) }
    }

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        main.post { callback.onReceived(bundledOfferings) }
    }

    /** Buys [rcPackage]: completes only with the purchase the store holds, else fails (unpaid). */
    fun purchase(rcPackage: Package, onError: (PurchasesError) -> Unit, onSuccess: (StoreTransaction, CustomerInfo) -> Unit) {
        main.post {
            val transaction = testTransaction
            if (transaction == null) onError(PurchasesError("The store could not complete the purchase of ${rcPackage.product.id}"))
            else onSuccess(transaction, customerInfo())
        }
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        main.post { callback.onReceived(customerInfo()) }
    }

    private fun customerInfo(): CustomerInfo {
        val products = testTransaction?.productIds.orEmpty()
        val active = if (products.isEmpty()) emptyMap() else mapOf(ENTITLEMENT to EntitlementInfo(ENTITLEMENT, products[0]))
        return CustomerInfo(products.toSet(), EntitlementInfos(active))
    }

    companion object {
        private const val ENTITLEMENT = "premium"

        /** Set by test code only (the app never sets it): the user's purchase the store holds. */
        @VisibleForTesting
        @JvmStatic
        @Volatile
        var testTransaction: StoreTransaction? = null

        @JvmStatic
        val sharedInstance = Purchases()

        private val bundledOfferings = Offering(
            "default",
            listOf(
                Package("\$rc_weekly", PackageType.WEEKLY, StoreProduct("premium_weekly"), "default"),
                Package("\$rc_monthly", PackageType.MONTHLY, StoreProduct("premium_monthly"), "default"),
                Package("\$rc_annual", PackageType.ANNUAL, StoreProduct("premium_annual"), "default")
            )
        ).let { Offerings(it, mapOf(it.identifier to it)) }
    }
}

class CustomerInfo(val activeSubscriptions: Set<String>, val entitlements: EntitlementInfos)

class EntitlementInfos(val active: Map<String, EntitlementInfo>)

class EntitlementInfo(val identifier: String, val productIdentifier: String)

class PurchasesError(val message: String)

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String) = all[identifier]
}

class Offering(val identifier: String, val availablePackages: List<Package>)

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct, val offering: String)

enum class PackageType { WEEKLY, MONTHLY, ANNUAL }
