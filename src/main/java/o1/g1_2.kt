package o1

/** Default timeout of the billing SDK's screens, in milliseconds. */
object g1_2 {
    const val f = 10_000L
}
