package adcallback

/** What a full-screen native ad of the first-open flow reports by its source: tapped, closed, done. */
interface AdFlowCallback {
    fun onSourceSelected(source: String)
    fun onSourceDismissed(source: String)
    fun onSourceCompleted(source: String)
}
