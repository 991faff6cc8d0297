/*
 * Shows the first question screen and preloads native ads for whatever comes next. When the
 * KeepGoingQuestion flag is off, onCreate preloads onboarding natives only if onboarding is
 * enabled, and returns. When the flag is on, it preloads the next-screen config that
 * getNativeConfig also returns. openQuestion2 passes the first selected answer, the list's scroll
 * offset and all incoming extras to the second question, then closes this screen without
 * animation.
 */
package com.elrino.firstopen.vsltemplate2.question

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNative
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R

import adhelper.PreloadKeys
import admanager.ConfigContainer
import appconfig.AppConfigHolder
import featureflags.FeatureFlags
import featureflags.FlagKeys

import quiz.BaseQuestionActivity

import quiz.QuestionTemplateConfig

class VslTemplate2Question1Activity : BaseQuestionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefsStore = FeatureFlags.store
        val isKeepGoingQuestion =
            prefsStore.isEnabled(FlagKeys.KeepGoingQuestion)
        val configStore = ConfigContainer
        // The full-screen native and the first onboarding page native each sit behind their own
        // flag, and both need EnableOnboarding.
        if (isKeepGoingQuestion.not()) {
            if (prefsStore.isEnabled(
                    FlagKeys.EnableOnboarding
                )
            ) {
                if (prefsStore.isEnabled(
                        FlagKeys.NativeFullScreenFlag
                    )
                ) {
                    configStore.store.current().preloadNative(
                        this, PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                    )
                }
                if (prefsStore.isEnabled(
                        FlagKeys.EnableNativeOnboarding
                    )
                ) {
                    // Index 0 preloads the native for the first onboarding page.
                    PreloadKeys.preloadOnboardingNative(this, 0)
                }
            }
            return
        }
        // The !! throws when the config has no nextScreenConfig.
        configStore.store.current().preloadNative(
            this, (AppConfigHolder.holder.get() as QuestionTemplateConfig).nextScreenConfig!!
        )
    }

    override fun getNativeConfig(): NativeConfig {
        val config = AppConfigHolder.holder.get() as QuestionTemplateConfig
        return config.nextScreenConfig!!
    }

    override fun getShimmerContainer(): ShimmerFrameLayout =
        findRequiredView(
            com.ixlarel.chatbot.assistant.R.id.shimmer_container_native,
            "shimmer_container_native"
        ) as ShimmerFrameLayout

    override fun getNativeAdView(): FrameLayout? = findViewById(R.id.nativeAdView)

    override fun openQuestion2() {
        val bundle = Intent(this, VslTemplate2Question2Activity::class.java)
        // first() throws NoSuchElementException if no answer is selected.
        val selectedAnswer = answerAdapterLazy.value.getSelectedAnswers().first()
        bundle.putExtra("ARG_SELECTED_ANSWER", selectedAnswer)
        // If the lazy list or the offset call throws, the extra is stored as null instead of
        // crashing.
        val yOffset = runCatching {
            recyclerViewLazy.value.computeVerticalScrollOffset()
        }
        bundle.putExtra("ARG_OFFSET_RECYCLER_VIEW", yOffset.getOrNull())
        // The incoming extras are copied last, so an incoming extra with the same key replaces a
        // value set above.
        bundle.putExtras(intent)
        startActivity(bundle)
        // finish drops this screen from the back stack, and the zero transition makes the swap to
        // question 2 appear seamless.
        finish()
        overridePendingTransition(0, 0)
    }
}
