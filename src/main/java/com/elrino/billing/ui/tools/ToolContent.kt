/*
 * Draws the tools screen from two inputs: the style map built from BillingConfig.uiConfig and the
 * view model's state, which is collected so each new state value recomposes the screen. A header
 * row holds the title and the close action, which only calls onClose. Below it, one gradient row
 * is drawn per tool in the order of state.tools. The premium check combines a per-tool flag with
 * the state's premium status.
 */
package com.elrino.billing.ui.tools

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlarel.chatbot.assistant.R
import config.BillingConfig
import viewmodel.VslToolsViewModel

/**
 * The tools list in the configured style: a title and close at the top, then each tool's title and
 * subtitle on the button gradient; featured tools carry the premium icon until the user owns a
 * product.
 */
@Composable
fun ToolContent(viewModel: VslToolsViewModel, onClose: () -> Unit) {
    // The style is rebuilt from BillingConfig.uiConfig each time this function composes.
    val style = BillingConfig.uiConfig.toStyleConfigMap()
    // Collecting the view model's state here means every new state value recomposes the header and
    // the whole list.
    val state by viewModel.state.collectAsState()
    Column(
        Modifier.fillMaxSize().background(style.backgroundColor).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title's weight of 1 takes the width the close button leaves, which keeps the button
        // at the right edge.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.billing_tools_title), color = style.primaryTextColor,
                fontWeight = FontWeight.Bold, fontSize = 24.sp, modifier = Modifier.weight(1f),
            )
            TextButton(onClick = onClose) { Text(stringResource(R.string.billing_close), color = style.primaryTextColor) }
        }
        // An empty tools list leaves only the header on screen.
        state.tools.forEach { tool ->
            Row(
                Modifier.fillMaxWidth().background(style.buttonGradient, RoundedCornerShape(12.dp)).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted text column fills the row, so the premium icon, when shown, sits at
                // the end.
                Column(Modifier.weight(1f)) {
                    Text(tool.toolTitle, color = Color.White, fontWeight = FontWeight.SemiBold, fontSize = 18.sp)
                    Text(tool.toolSubtitle, color = Color.White, fontWeight = FontWeight.Medium)
                }
                // isFeature is nullable, and comparing it with true treats null as not featured.
                // For example, null gives no icon, true with isPremium false shows the icon, and
                // true with isPremium true hides it.
                if (tool.isFeature == true && !state.isPremium) {
                    Image(painterResource(style.iconPremium), stringResource(R.string.billing_pro), Modifier.size(24.dp))
                }
            }
        }
    }
}
