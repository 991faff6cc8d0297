package state

/** The ads SDK's shared state: whether a full-screen ad is on screen now. */
class AdsState private constructor() {
    var isFullScreenShowing = false

    companion object {
        private val instance = AdsState()

        @JvmStatic
        fun getInstance() = instance
    }
}
