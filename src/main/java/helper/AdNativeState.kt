/*
 * Loaded carries the inflated ad view, and Fail carries the failure message.
 */
package helper

import android.view.View

/** Where a [NativeAdHelper] request stands. */
sealed class AdNativeState {
    data object None : AdNativeState()
    data object Loading : AdNativeState()
    data class Loaded(val adView: View) : AdNativeState()
    data class Fail(val message: String) : AdNativeState()
}
