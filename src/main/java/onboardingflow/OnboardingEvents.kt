package onboardingflow

import adcallback.AdFlowCallback

/** The ad flow listener of the first-open screen showing now (each screen sets its own). */
object OnboardingEvents {
    @JvmStatic
    var listener: AdFlowCallback? = null
}
