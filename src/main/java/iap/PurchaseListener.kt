package iap

/** What became of a purchase started through PurchaseManager. */
interface PurchaseListener {
    fun onSuccess(transactionId: String, detailJson: String?)
    fun onCancel()
    fun onError(message: String)
}
