package resume

/** The ads SDK's app-resume ad switch: full-screen ads turn it off while they show. */
class AppResumeManager private constructor() {
    var isResumeDisabled = false

    companion object {
        private val instance = AppResumeManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
