package theme

import androidx.compose.ui.graphics.Color

/** The billing SDK's default colours. */
object BillingColors {
    /** The default button gradient: start and end colour. */
    object ButtonGradient {
        val start = Color(0xFF7B4DFF)
        val end = Color(0xFF2F80ED)
    }
}
