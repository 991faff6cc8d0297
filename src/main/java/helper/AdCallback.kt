package helper

/**
 * The ads SDK's callback: a screen overrides the events it needs; the rest do nothing.
 * Fired in the order an ad goes through them: loaded or failed to load, impression, clicked,
 * closed, then the next action (the screen's own step after the ad).
 */
open class AdCallback {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(message: String?) {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onNextAction() {}
}
