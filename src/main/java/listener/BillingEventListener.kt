package listener

/** Purchase events of the billing SDK, each with the source of the paywall it came from. */
interface BillingEventListener {
    fun onPurchaseStarted(source: String)
    fun onPurchaseSucceeded(source: String)
    fun onPurchaseFailed(source: String)
}
