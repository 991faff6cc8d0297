package admanager

/** Holds the SDK's current ad state, its [PreloadManager]. */
object ConfigContainer {
    @JvmStatic
    val store = Store()

    class Store {
        private var manager = PreloadManager()

        fun current(): PreloadManager = manager

        /** A new start of the SDK begins with no preloads. */
        internal fun reset() {
            manager = PreloadManager()
        }
    }
}
