/*
 * Checks that with no preload and native_lfo2_2floor off, the second language screen has no native
 * config and hides its ad frame.
 */
package com.elrino.firstopen.vsltemplate1.language

import android.content.Context
import android.view.View
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.activity.SYCT_SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VslFOLanguage2ActivityTest {
    @Test
    fun noPreloadAndFlagOffShowsNoAd() {
        // The flag is committed before the splash runs, so the screen sees it from its first read.
        RuntimeEnvironment.getApplication().getSharedPreferences("elrino_ad_pref", Context.MODE_PRIVATE)
            .edit().putBoolean("native_lfo2_2floor", false).commit()
        Robolectric.buildActivity(SYCT_SplashActivity::class.java).setup()
        val screen = Robolectric.buildActivity(VslFOLanguage2Activity::class.java).setup().get()
        assertNull(screen.getNativeConfig())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.frNativeAds)!!.visibility)
    }
}
