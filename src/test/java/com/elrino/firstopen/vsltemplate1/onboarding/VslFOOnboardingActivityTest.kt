/*
 * Checks that the onboarding screen fails at setup when its configured pages include a class it
 * has no page type for, and that the message names that class by its simple name.
 */
package com.elrino.firstopen.vsltemplate1.onboarding

import adconfig.AdConfigWrapper
import android.os.Parcel
import appconfig.AppConfigHolder
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig
import com.ixlarel.chatbot.assistant.activity.SYCT_SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VslFOOnboardingActivityTest {
    /** A page kind the onboarding has no page type for. */
    class UnknownPage : OnboardingConfig.IOnboardingData {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    @Test
    fun unknownPageTypeIsAnError() {
        Robolectric.buildActivity(SYCT_SplashActivity::class.java).setup()
        val config = AppConfigHolder.holder.get() as AdConfigWrapper
        // Appends to the splash's pages and swaps the holder's config, so setup meets the unknown
        // page after the known ones.
        val pages = OnboardingConfig(config.onboardingConfig.items + UnknownPage())
        AppConfigHolder.holder.set(AdConfigWrapper(config.config, pages, config.onboardingScreen, config.preloadAdUnitIds))
        // runCatching turns the failing setup into a value; if setup succeeds, the message is null
        // and the check fails.
        val error = runCatching { Robolectric.buildActivity(VslFOOnboardingActivity::class.java).setup() }.exceptionOrNull()
        assertEquals("No type declare for UnknownPage", error?.message)
    }
}
