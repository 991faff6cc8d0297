package resume

/** The ads SDK's app-resume ad switch: full-screen ads turn it off while they show. */
class AppResumeManager private constructor() {
    var isResumeDisabled = false

    /** Screens on which no app-resume ad may show (the paywall adds itself). */
    val disabledActivities = mutableSetOf<Class<*>>()

    companion object {
        private val instance = AppResumeManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
