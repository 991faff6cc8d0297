package adhelper

import com.elrino.firstopen.core.ads.config.NativeConfig

/** Language 2's native configs: its three floors (high to low) and the all-price default. */
object NativeConfigProvider {
    @JvmStatic
    internal fun config1(): NativeConfig = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO2_2FLOOR")

    @JvmStatic
    internal fun config2(): NativeConfig = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1")

    @JvmStatic
    internal fun config3(): NativeConfig = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_2")

    @JvmStatic
    internal fun defaultConfig(): NativeConfig = PreloadKeys.resolve("PRELOAD_KEY_NATIVE_LFO2_ALL_PRICE")
}
