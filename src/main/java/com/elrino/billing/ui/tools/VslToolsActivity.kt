/*
 * Shows a Compose tool screen inside the billing theme, using a font family built from the
 * configured bold, semi-bold, medium and regular fonts. When the content signals it is done, the
 * activity returns RESULT_OK and closes. While the activity is alive it puts a listener into the
 * global billing config, so that a successful purchase refreshes the view model. onDestroy removes
 * that listener.
 */
package com.elrino.billing.ui.tools

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import base.BaseComposeActivity
import config.BillingConfig
import config.BillingDefaults
import listener.BillingEventListener
import theme.BillingTheme
import viewmodel.VslToolsViewModel

class VslToolsActivity : BaseComposeActivity() {

    private val viewModel by viewModels<VslToolsViewModel>()
    override var timeout = BillingDefaults.TIMEOUT_MILLIS

    @Composable
    override fun RenderContent() {
        // Each weight is paired with its own configured font, so text styled Bold, SemiBold,
        // Medium or Normal uses the matching face.
        val typography = FontFamily(
            Font(BillingConfig.uiConfig.fontFamily.bold, FontWeight.Bold),
            Font(
                BillingConfig.uiConfig.fontFamily.semiBold,
                FontWeight.SemiBold
            ),
            Font(
                BillingConfig.uiConfig.fontFamily.medium,
                FontWeight.Medium
            ),
            Font(
                BillingConfig.uiConfig.fontFamily.regular,
                FontWeight.Normal
            )
        )

        BillingTheme(typography) {
            // The trailing lambda is the completion callback that the content calls when it is
            // finished.
            ToolContent(viewModel) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra("source")
        // The listener slot is shared, so this assignment replaces any listener set earlier. Only
        // a successful purchase triggers a refresh.
        BillingConfig.eventListener = object : BillingEventListener {
            override fun onPurchaseStarted(source: String) {}
            override fun onPurchaseSucceeded(source: String) {
                viewModel.refresh()
            }

            override fun onPurchaseFailed(source: String) {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the slot stops the global config from keeping this activity's view model after
        // it is destroyed.
        BillingConfig.eventListener = null
    }
}
