/*
 * Question screen that gives the base class the nextScreenConfig native ad config, the shimmer
 * container and the optional ad view.
 */
package com.elrino.firstopen.vsltemplate3.question

import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R
import quiz.BaseQuestionActivity
import appconfig.AppConfigHolder
import quiz.QuestionTemplateConfig

class VslTemplate3Question2Activity : BaseQuestionActivity() {
    /**
     * Throws if the holder's config is not a QuestionTemplateConfig or its nextScreenConfig is
     * null.
     */
    override fun getNativeConfig(): NativeConfig =
        (AppConfigHolder.holder.get() as QuestionTemplateConfig).nextScreenConfig!!

    override fun getShimmerContainer(): ShimmerFrameLayout =
        findRequiredView(R.id.shimmer_container_native, "shimmer_container_native")

    override fun getNativeAdView(): FrameLayout? =
        findViewById<FrameLayout?>(R.id.nativeAdView)
}
