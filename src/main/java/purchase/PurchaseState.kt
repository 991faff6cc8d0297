package purchase

/** Whether the user holds a purchase, for the running process. */
class PurchaseState private constructor() {
    var isPurchasing = false

    companion object {
        private val instance = PurchaseState()

        @JvmStatic
        fun getInstance() = instance
    }
}
