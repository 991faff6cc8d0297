package admanager

/**
 * The SDK's native ad preloads by preload key: the keys a preload was requested for, and those
 * whose ad has loaded and waits to be shown.
 */
class PreloadManager {
    private val requested = LinkedHashSet<String>()
    private val loaded = LinkedHashSet<String>()

    /** A preload was requested under [key]. */
    fun hasKey(key: String) = key in requested

    /** An ad preloaded under [key] waits to be shown. */
    fun isPreloaded(key: String) = key in loaded

    /** Any preloaded ad waits to be shown. */
    fun hasPreload() = loaded.isNotEmpty()

    internal fun onRequested(key: String) {
        requested.add(key)
    }

    internal fun onLoaded(key: String, ready: Boolean) {
        if (ready) loaded.add(key) else loaded.remove(key)
    }
}
