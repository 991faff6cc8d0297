package adtype

/** The sizes of ad slots. */
sealed class AdSizes {
    sealed class Native : AdSizes() {
        object Default : Native()
    }
}
