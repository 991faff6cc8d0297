/*
 * Drives the tools screen through its lifecycle: setup must render the four labels and set
 * BillingConfig's event listener, Close must set RESULT_OK and start finishing, and destroy is
 * expected to clear the listener.
 */
package com.elrino.billing.ui.tools

import android.app.Activity
import com.elrino.billing.ui.ComposeScreen
import config.BillingConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VslToolsActivityTest {
    @Test
    fun toolsShowCloseSetsResultOkAndDestroyClearsTheListener() {
        val controller = Robolectric.buildActivity(VslToolsActivity::class.java).setup()
        val activity = controller.get()
        assertTrue(ComposeScreen.texts(activity).containsAll(listOf("AI Tools", "AI Chat", "Translate", "Text to Image")))
        assertNotNull(BillingConfig.eventListener)

        ComposeScreen.click(activity, "Close")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // Destroy has to run before the null check, since that lifecycle step is the one the test
        // expects to clear the listener.
        controller.pause().stop().destroy()
        assertNull(BillingConfig.eventListener)
    }
}
