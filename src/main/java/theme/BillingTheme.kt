/*
 * Wraps content in a Material 3 theme that sets the font in two places: in labelLarge, the style
 * Material buttons use for their labels, and in LocalTextStyle, the default for Text given no
 * explicit style.
 */
package theme

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontFamily

/** The billing screens' theme: Material 3 with every text (buttons' labels too) in [fontFamily]. */
@Composable
fun BillingTheme(fontFamily: FontFamily, content: @Composable () -> Unit) {
    val typography = Typography()
    MaterialTheme(typography = typography.copy(labelLarge = typography.labelLarge.copy(fontFamily = fontFamily))) {
        CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(fontFamily = fontFamily)) {
            content()
        }
    }
}
