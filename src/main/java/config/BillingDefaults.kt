package config

/** Defaults of the billing SDK's screens. */
object BillingDefaults {
    /** Default timeout, in milliseconds. */
    const val TIMEOUT_MILLIS = 10_000L
}
