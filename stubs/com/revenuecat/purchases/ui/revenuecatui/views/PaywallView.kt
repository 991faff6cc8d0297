// Stand-in for RevenueCat UI's paywall view: a plain view listing the packages of the offering it
// is given (the current one until then), each a button that buys it through the Purchases
// stand-in, with restore and close buttons; it reports to its listener and dismiss handler.
package com.revenuecat.purchases.ui.revenuecatui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlarel.chatbot.assistant.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener

class PaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var listener: PaywallListener? = null
    private var dismissHandler: (() -> Unit)? = null
    private val offering = TextView(context).apply { id = R.id.paywall_offering }
    private val packages = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(offering)
        addView(packages)
        addView(Button(context).apply {
            id = R.id.paywall_restore
            text = "Restore purchases"
            setOnClickListener { restore() }
        })
        addView(Button(context).apply {
            id = R.id.paywall_close
            text = "Close"
            setOnClickListener { dismissHandler?.invoke() }
        })
        setOfferingId(null)
    }

    fun setOfferingId(offeringId: String?) {
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
            override fun onReceived(offerings: Offerings) {
                val shown = offeringId?.let { offerings[it] } ?: offerings.current ?: return
                offering.text = "Offering: ${shown.identifier}"
                packages.removeAllViews()
                shown.availablePackages.forEach { rcPackage ->
                    packages.addView(Button(context).apply {
                        text = "${rcPackage.packageType.name.lowercase()}: ${rcPackage.product.id}"
                        setOnClickListener {
                            listener?.onPurchaseStarted(rcPackage)
                            // Every failed purchase goes to onPurchaseError and nothing here calls
                            // onPurchaseCancelled, unlike RevenueCat's paywall, which reports a
                            // purchase the user cancels through onPurchaseCancelled.
                            Purchases.sharedInstance.purchase(rcPackage, { listener?.onPurchaseError(it) }) { transaction, info ->
                                listener?.onPurchaseCompleted(info, transaction)
                            }
                        }
                    })
                }
            }

            override fun onError(error: PurchasesError) {
                offering.text = error.message
            }
        })
    }

    fun setPaywallListener(listener: PaywallListener?) {
        this.listener = listener
    }

    fun setDismissHandler(dismissHandler: (() -> Unit)?) {
        this.dismissHandler = dismissHandler
    }

    private fun restore() {
        listener?.onRestoreStarted()
        Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {
                listener?.onRestoreCompleted(customerInfo)
            }

            override fun onError(error: PurchasesError) {
                listener?.onRestoreError(error)
            }
        })
    }
}
