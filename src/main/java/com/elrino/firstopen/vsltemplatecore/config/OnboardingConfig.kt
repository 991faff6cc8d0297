package com.elrino.firstopen.vsltemplatecore.config

import android.os.Parcelable
import com.ixlarel.chatbot.assistant.R
import kotlinx.parcelize.Parcelize

/** A template's onboarding: its screen layout and pages in order. */
class OnboardingConfig(
    val items: List<IOnboardingData>,
    val layoutResId: Int = R.layout.activity_onboarding
) {
    /** A page of the onboarding; each kind has its own page type in the onboarding screen. */
    interface IOnboardingData : Parcelable {
        /** A content page: picture, title, text (resource ids) and its native ad. */
        @Parcelize
        data class OnboardingContent(
            val image: Int,
            val title: Int,
            val description: Int,
            val nativeAdConfig: NativeAdConfig
        ) : IOnboardingData

        /** A page showing one full-screen native ad. */
        @Parcelize
        data class OnboardingAdFullScreen(val nativeAdConfig: NativeAdConfig) : IOnboardingData
    }
}
