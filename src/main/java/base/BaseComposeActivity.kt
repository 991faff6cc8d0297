package base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The billing SDK's base screen: shows [RenderContent] and paints the status bar in [tintColor]
 * once a screen sets one.
 */
abstract class BaseComposeActivity : ComponentActivity() {
    open var tintColor: Color = Color.Unspecified

    /** How long a screen waits on a slow answer, in milliseconds. */
    open var timeout: Long = 0L

    @Composable
    abstract fun RenderContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContent {
            RenderContent()
            SideEffect {
                if (tintColor.isSpecified) window.statusBarColor = tintColor.toArgb()
            }
        }
    }
}
