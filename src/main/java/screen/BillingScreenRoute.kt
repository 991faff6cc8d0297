/*
 * Draws the paywall in Compose from the view model's state holder. Colours and text sizes come
 * from the optional design through designColor, each with a fallback, so the screen draws with no
 * design at all. The title and features come from the bundled local config, and the products come
 * from a flow collected as state, so the list recomposes when it changes. A product's button
 * stores that product in the UI state and then calls the free-trial or the buy callback.
 */
package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlarel.chatbot.assistant.R
import loader.ProductItem
import theme.BillingColors
import viewmodel.VslBillingViewModel

/** A "#RRGGBB" / "#AARRGGBB" colour of the paywall design, or [default] when absent or bad. */
fun designColor(value: String?, default: Color): Color =
    try {
        // parseColor throws IllegalArgumentException for strings it cannot read, which is caught
        // below: "#FF0000" gives opaque red, while "abc" gives default.
        if (value == null) default else Color(android.graphics.Color.parseColor(value))
    } catch (e: IllegalArgumentException) {
        default
    }

/**
 * The paywall: close and settings at the top, the title and features, then each product with its
 * price and a free-trial (when it has trial days) or buy button, in the colours of the design.
 */
@Composable
fun BillingScreenRoute(
    viewModel: VslBillingViewModel,
    navigateUp: () -> Unit,
    navigateToSetting: () -> Unit,
    onClickFreeTrial: (ProductItem) -> Unit,
    onClickBuy: (ProductItem) -> Unit,
    onTintColorChange: (Color) -> Unit,
) {
    val holder = viewModel.payWallStateHolder
    val design = holder.payWallSystem
    val products by holder.products.collectAsState()
    // Each colour falls back on its own, so a design that sets only text colours still gets the
    // gradient start as tint and white on it.
    val tint = designColor(design?.objectColor?.primary, BillingColors.ButtonGradient.start)
    val onTint = designColor(design?.objectColor?.onPrimary, Color.White)
    val textColor = designColor(design?.textColor?.primary, Color.Black)
    val secondary = designColor(design?.textColor?.secondary, Color.DarkGray)
    // Sizes are plain numbers turned into sp: no design gives 16sp body text and, below, a 26sp
    // title.
    val bodySize = (design?.textFont?.bodySize ?: 16).sp
    // SideEffect runs after each committed composition, so the caller learns the current tint,
    // including the fallback.
    SideEffect { onTintColorChange(tint) }
    Box(Modifier.fillMaxSize().background(designColor(design?.backgroundColor?.primary, Color.White))) {
        val overlay = designColor(design?.backgroundOverlay?.color, Color.Transparent)
        // The alphas multiply: an overlay colour with alpha 0.5 and a design alpha of 0.4 give
        // 0.2, and with no overlay colour the layer stays transparent.
        Box(Modifier.fillMaxSize().background(overlay.copy(alpha = overlay.alpha * (design?.backgroundOverlay?.alpha ?: 1f))))
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(Modifier.fillMaxWidth()) {
                TextButton(onClick = navigateUp) { Text(stringResource(R.string.billing_close), color = tint) }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = navigateToSetting) { Text(stringResource(R.string.billing_settings), color = tint) }
            }
            Text(
                holder.localConfig.title, color = textColor, fontWeight = FontWeight.Bold,
                fontSize = (design?.textFont?.titleSize ?: 26).sp,
            )
            // Each feature is one bullet line in the secondary colour.
            holder.localConfig.features.forEach { Text("• $it", color = secondary, fontSize = bodySize) }
            products.forEach { product ->
                Column(
                    Modifier.fillMaxWidth().border(1.dp, tint, RoundedCornerShape(12.dp)).padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text(product.title, color = textColor, fontWeight = FontWeight.Bold, fontSize = bodySize)
                    Text(product.price, color = secondary, fontSize = bodySize)
                    val colors = ButtonDefaults.buttonColors(containerColor = tint, contentColor = onTint)
                    // The product is stored as packageInApp before either callback runs; 3 trial
                    // days take the free-trial path and 0 takes the buy path.
                    Button(onClick = {
                        viewModel.uiState.packageInApp.value = product
                        if (product.freeTrialDays > 0) onClickFreeTrial(product) else onClickBuy(product)
                    }, colors = colors, modifier = Modifier.fillMaxWidth()) {
                        // The label follows the same rule: a trial string with the day count, or
                        // the buy text followed by the product title.
                        Text(
                            if (product.freeTrialDays > 0) stringResource(R.string.billing_free_trial, product.freeTrialDays)
                            else stringResource(R.string.billing_buy) + " " + product.title
                        )
                    }
                }
            }
        }
    }
}
