package adhelper

import admanager.ConfigContainer

/** Asks the SDK's current preloads whether a native ad waits to be shown. */
object NativePreloadCheck {
    @JvmStatic
    fun isPreloaded(key: String) = ConfigContainer.store.current().isPreloaded(key)

    @JvmStatic
    fun hasPreload() = ConfigContainer.store.current().hasPreload()
}
