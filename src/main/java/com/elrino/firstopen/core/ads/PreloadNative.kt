package com.elrino.firstopen.core.ads

import adhelper.nativeAdHelper
import admanager.PreloadManager
import android.app.Activity
import com.elrino.firstopen.core.ads.config.NativeConfig

/** Requests [config]'s native ahead, kept under its preload key until a slot shows it; callable from any thread. */
internal fun PreloadManager.preloadNative(activity: Activity, config: NativeConfig) = activity.runOnUiThread {
    onRequested(config.preloadKey)
    nativeAdHelper(activity, config).preloadAds { onLoaded(config.preloadKey, it) }
}
