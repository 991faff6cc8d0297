/*
 * Quiz question screen that, only when the KeepGoingQuestion flag is on, preloads the next
 * screen's native ad and gives the base class its ad config, shimmer container and ad view. On
 * moving on it opens VslTemplate3Question2Activity with the first selected answer, the list's
 * scroll offset and every extra it received, then finishes itself with no transition.
 */
package com.elrino.firstopen.vsltemplate3.question

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R
import admanager.ConfigContainer
import com.elrino.firstopen.core.ads.preloadNative
import quiz.BaseQuestionActivity
import featureflags.FeatureFlags
import featureflags.FlagKeys
import appconfig.AppConfigHolder
import quiz.QuestionTemplateConfig

/**
 * Question screen whose native ad config must be a QuestionTemplateConfig; any other config type makes
 * the cast throw ClassCastException.
 */
class VslTemplate3Question1Activity : BaseQuestionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the flag off, only the base setup runs and nothing is preloaded.
        if (!FeatureFlags.store.isEnabled(FlagKeys.KeepGoingQuestion)) {
            return
        }

        // Preloads the same nextScreenConfig that VslTemplate3Question2Activity returns from
        // getNativeConfig.
        ConfigContainer.store.current().preloadNative(
            this, (AppConfigHolder.holder.get() as QuestionTemplateConfig).nextScreenConfig!!
        )
    }

    override fun getNativeConfig(): NativeConfig =
        (AppConfigHolder.holder.get() as QuestionTemplateConfig).nextScreenConfig!!

    override fun getShimmerContainer(): ShimmerFrameLayout =
        findRequiredView(R.id.shimmer_container_native, "shimmer_container_native")

    override fun getNativeAdView(): FrameLayout? =
        findViewById<FrameLayout?>(R.id.nativeAdView)

    override fun openQuestion2() {
        val intent = Intent(this@VslTemplate3Question1Activity, VslTemplate3Question2Activity::class.java)
        // Needs at least one selected answer; with none, first() throws.
        intent.putExtra("ARG_SELECTED_ANSWER", answerAdapterLazy.value.getSelectedAnswers().first())
        // If reading the offset throws, the error is swallowed and null is stored under the key.
        kotlin.runCatching { recyclerViewLazy.value.computeVerticalScrollOffset() }.getOrNull().let {
            intent.putExtra("ARG_OFFSET_RECYCLER_VIEW", it)
        }
        // Copied last, so an incoming extra with either key overwrites the value put above.
        intent.putExtras(getIntent())
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }
}
