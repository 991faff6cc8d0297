package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import adtype.AdSizes
import ui.AdListenerImpl

/** A native ad slot; no ad network is joined yet, so the slot hides itself. */
class NativeAdLoader(private val activity: Activity, private val owner: LifecycleOwner, private val config: NativeAdConfig) {
    fun setListener(listener: AdListenerImpl) {}

    fun setContainer(container: FrameLayout) {
        container.visibility = View.GONE
    }

    fun setNativeView(view: View) {}

    fun setAdSize(size: AdSizes) {}
}
