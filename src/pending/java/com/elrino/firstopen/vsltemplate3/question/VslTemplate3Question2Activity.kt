package com.elrino.firstopen.vsltemplate3.question

import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R
import questionbase.BaseActivity
import templateconfig.TemplateConfigHolder
import templateconfig.VslTemplate3Config

/**
 * Second question screen, using the same config cast and view lookups as the first.
 */
class VslTemplate3Question2Activity : BaseActivity() {
    override val nativeConfig: NativeConfig
        get() {
            // Always fails after the config type check
            TemplateConfigHolder.instance.getConfig() as VslTemplate3Config
            throw NullPointerException()
        }

    override val shimmerContainer: ShimmerFrameLayout
        get() = findRequiredView(R.id.shimmer_container_native, "shimmer_container_native")

    /**
     * Null when the inflated layout has no nativeAdView.
     */
    override val nativeAdView: FrameLayout?
        get() = findViewById<FrameLayout?>(R.id.nativeAdView)
}
