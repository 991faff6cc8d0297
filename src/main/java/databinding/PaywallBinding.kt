package databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.revenuecat.purchases.ui.revenuecatui.views.PaywallView

/** The views of layout activity_paywall_view that the paywall screen uses. */
class PaywallBinding(private val rootView: LinearLayout, @JvmField val paywallView: PaywallView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
