/*
 * Sends each ad event to every added callback, in the order they were added. With none added, each
 * event does nothing.
 */
package helper

/** The callbacks a [NativeAdHelper] reports to, in the order they were added. */
class AdCallbacks : AdCallback() {
    /**
     * The list only grows, so a callback added twice gets each event twice.
     */
    private val callbacks = mutableListOf<AdCallback>()

    fun addCallback(callback: AdCallback) {
        callbacks.add(callback)
    }

    override fun onAdLoaded() = callbacks.forEach { it.onAdLoaded() }
    override fun onAdFailedToLoad(message: String?) = callbacks.forEach { it.onAdFailedToLoad(message) }
    override fun onAdImpression() = callbacks.forEach { it.onAdImpression() }
    override fun onAdClicked() = callbacks.forEach { it.onAdClicked() }
    override fun onAdClosed() = callbacks.forEach { it.onAdClosed() }
    override fun onNextAction() = callbacks.forEach { it.onNextAction() }
}
