// Stand-in for RevenueCat's store models (see Purchases.kt): a product of the store and the
// transaction a completed purchase reports.
package com.revenuecat.purchases.models

class StoreProduct(val id: String)

class StoreTransaction(val orderId: String?, val productIds: List<String>, val purchaseToken: String)
