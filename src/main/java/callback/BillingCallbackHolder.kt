package callback

/** The app's callback for a purchase made on the paywall, told the paywall's source. */
object BillingCallbackHolder {
    var listener: Listener? = null

    fun interface Listener {
        fun onPurchased(source: String)
        fun onFailure(source: String) {}
        fun onDismiss(source: String) {}
    }
}
