/*
 * Shows the second question screen by giving the base activity its native config, shimmer
 * container and ad view. Its native config is the nextScreenConfig that question 1 preloads when
 * KeepGoingQuestion is on, and the !! throws if that config is absent.
 */
package com.elrino.firstopen.vsltemplate2.question

import android.widget.FrameLayout

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R

import quiz.BaseQuestionActivity

import appconfig.AppConfigHolder
import quiz.QuestionTemplateConfig

class VslTemplate2Question2Activity : BaseQuestionActivity() {

    override fun getNativeConfig(): NativeConfig {
        val config = AppConfigHolder.holder.get() as QuestionTemplateConfig
        return config.nextScreenConfig!!
    }

    override fun getShimmerContainer(): ShimmerFrameLayout =
        findRequiredView(
            com.ixlarel.chatbot.assistant.R.id.shimmer_container_native,
            "shimmer_container_native"
        ) as ShimmerFrameLayout

    /**
     * Returns null when the layout has no nativeAdView.
     */
    override fun getNativeAdView(): FrameLayout? = findViewById(R.id.nativeAdView)
}
