/*
 * Shows a store-backed paywall screen, counts how many times it has been opened, and reports each
 * stage of the purchase flow to Firebase Analytics. onCreate inflates the layout and increments a
 * "numberOfPayWall" counter in the preferences held by SYCT_SplashActivity.appPrefs. It then maps
 * the "Source" extra to a feature label, builds a fixed display-info JSON string and asks for
 * offerings, whose callback fills in the scenario string and logs "iap_view". The paywall listener
 * logs purchase clicks, hands completed transactions to PurchaseVerifier and opens
 * SYCT_WelcomeActivity. The source, featureName, displayInfo and scenario fields are copied into
 * every event, so an event logged before they are set carries empty strings.
 */
package com.ixlarel.chatbot.assistant.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import ui.BaseActivity
import androidx.viewbinding.ViewBindings
import callbacks.DismissHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lib.api.config.APXCB
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.views.PaywallView
import com.revenuecat.purchases.Package
import com.ixlarel.chatbot.assistant.R
import databinding.PaywallBinding
import org.json.JSONException
import org.json.JSONObject
import common.AppPreferences
import utils.PurchaseVerifier

class SYCT_PaywallActivity : BaseActivity() {
    val TAG = "SYCT_PaywallActivity"

    /**
     * These four strings start empty. A missing "Source" extra leaves both source and featureName
     * empty, while an unrecognised one keeps source but leaves featureName empty.
     */
    var source = ""
    var featureName = ""
    var displayInfo = ""
    var scenario = ""
    companion object {
        /**
         * Passed as both the enter and the exit animation of overridePendingTransition, where 0
         * means no animation, matching the FLAG_ACTIVITY_NO_ANIMATION added to each welcome
         * intent.
         */
        private const val NO_FLAGS = 0

        // Stores the "isPurchasing" flag, creating the shared preferences wrapper if needed
        @JvmStatic
        fun setPurchasing(activity: SYCT_PaywallActivity, isPurchasing: Boolean) {
            // This writes to the static field on SYCT_SplashActivity, so the wrapper created here
            // is the one every later reader of appPrefs sees.
            if (SYCT_SplashActivity.appPrefs == null) {
                SYCT_SplashActivity.appPrefs = AppPreferences(activity)
            }
            val appPrefs = SYCT_SplashActivity.appPrefs
            appPrefs?.run {
                val editor = prefs.edit()
                editor.putBoolean("isPurchasing", isPurchasing)
                // apply updates the in-memory preferences at once and writes to disk later, so
                // readers in the same process see the new flag immediately.
                editor.apply()

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The root is inflated with no parent and cast to LinearLayout, so changing the layout's
        // root type would make this cast throw.
        val view = layoutInflater.inflate(R.layout.activity_paywall_view, null, false)
        val layout = view as LinearLayout
        // The binding is assembled by hand, so the layout must keep a PaywallView with the id
        // paywall_view. Otherwise creation fails with an exception naming that resource.
        val paywallView = ViewBindings.findChildViewById<View>(view, R.id.paywall_view) as PaywallView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.paywall_view)
            )
        val binding = PaywallBinding(layout, paywallView)
        setContentView(layout)
        // Only the navigation-bar hide flag is set, so the bar comes back as soon as the user
        // touches the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // opened without the splash screen first (started directly or restored), as setPurchasing does
        if (SYCT_SplashActivity.appPrefs == null) SYCT_SplashActivity.appPrefs = AppPreferences(this)
        // Incremented on every onCreate, including recreation, because savedInstanceState is not
        // checked. For example, a stored 2 becomes 3, and the events below read 3 back through
        // getInt as "convert_number".
        val numberOfPayWall = SYCT_SplashActivity.appPrefs!!.prefs.getInt("numberOfPayWall", 0) + 1
        val editor = SYCT_SplashActivity.appPrefs!!.prefs.edit()
        editor.putInt("numberOfPayWall", numberOfPayWall)
        editor.apply()
        // A non-null extra is kept as it is. For example, "ChatScreen" gives featureName "Chat
        // Activity", and any value not listed gives "".
        if(intent.getStringExtra("Source") != null) {
            source = intent.getStringExtra("Source").toString()
            featureName = when(source) {
                "I2IUploadImageScreen" -> {
                    "Image to Image Generate"
                }
                "I2VUploadImageScreen" -> {
                    "Image to Video Generate"
                }
                "ImageGenerationScreen" -> {
                    "Text to Image Generate"
                }
                "Summarize" -> {
                    "Summarize Articles"
                }
                "Custom_Model" -> {
                    "Create Custom Models"
                }
                "HomeScreen" -> {
                    "Home Screen Premium"
                }
                "DownloadImageScreen" -> {
                    "Download Image"
                }
                "HomeScreen_premium" -> {
                    "Home Screen Premium Button Click"
                }
                "Credit_Dialog" -> {
                    "Credit Dialog"
                }
                "ChatScreen" -> {
                    "Chat Activity"
                }
                "I2IDownloadScreen" -> {
                    "Image to Image"
                }
                "SpellChecker" -> {
                    "Spell Checker"
                }
                else -> ""
            }
        }
        // The values are fixed, and in this class the resulting string is only used as the
        // "display_info" analytics parameter.
        val displayInfoJson = JSONObject()
        displayInfoJson.put("title","Go Premium \n Unlock, unlimited Access")
        displayInfoJson.put("text","Unlock All Pro AI Tools")
        displayInfoJson.put("image","ic_premium.png")
        displayInfoJson.put("mask","rectangle")
        displayInfoJson.put("background_color","#FFFFFF")
        displayInfoJson.put("text_color","#000000")
        displayInfoJson.put("button_color","#000000")
        displayInfoJson.put("font","Times New Roman")
        displayInfo = displayInfoJson.toString()

        var offeringId : String? = null

        // The offerings arrive asynchronously. On error the screen is closed without logging
        // "iap_view".
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
            override fun onReceived(offerings: Offerings) {
                if(offerings.current != null){
                    offeringId = offerings.current!!.identifier
                    // The paywall view is pointed at the current offering's identifier. When there
                    // is no current offering, this call is skipped and scenario stays empty.
                    binding.paywallView.setOfferingId(offeringId)
                    val availablePackages = offerings.current?.availablePackages
                    var bestOffer = ""
                    val packages =  JsonArray()
                    availablePackages?.forEach {
                        packages.add(it.product.id)
                        // If several packages are annual, the last one in the list becomes
                        // bestOffer. If none is annual, bestOffer stays "".
                        if(it.packageType == PackageType.ANNUAL) {
                            bestOffer = it.product.id
                        }
                    }
                    // For example, two packages "p_month" and "p_year", with the second annual,
                    // give {"name":<offering
                    // id>,"number_of_package":2,"best_offer":"p_year","packages":["p_month","p_year"]}.
                    val jsonSourceBuilder = JsonObject()
                    jsonSourceBuilder.addProperty("name",offeringId)
                    jsonSourceBuilder.addProperty("number_of_package",availablePackages?.size)
                    jsonSourceBuilder.addProperty("best_offer",bestOffer)
                    jsonSourceBuilder.add("packages", packages)
                    this@SYCT_PaywallActivity.scenario = jsonSourceBuilder.toString()
                }
                // "iap_view" is logged whether or not a current offering existed, after scenario
                // has been set when one did.
                val params = Bundle()
                params.putInt("convert_number", SYCT_SplashActivity.appPrefs!!.prefs.getInt("numberOfPayWall",0))
                params.putString("source", this@SYCT_PaywallActivity.source)
                params.putString("scenario", this@SYCT_PaywallActivity.scenario)
                params.putString("display_info", this@SYCT_PaywallActivity.displayInfo)
                params.putString("feature_name", this@SYCT_PaywallActivity.featureName)
                params.putString("sdk_version", "1.1.5-alpha01")
                FirebaseAnalytics.getInstance(this@SYCT_PaywallActivity).logEvent("iap_view", params)
            }

            override fun onError(error: PurchasesError) {
                finish()
            }
        })

        paywallView.setPaywallListener(object : PaywallListener {
            // A cancelled purchase only reaches the default handler, with no toast or event.
            override fun onPurchaseCancelled() {
                super.onPurchaseCancelled()
            }

            override fun onPurchaseCompleted(
                customerInfo: CustomerInfo,
                storeTransaction: StoreTransaction
            ) {
                super.onPurchaseCompleted(customerInfo, storeTransaction)
                // With no active entitlement after a completed purchase, nothing further happens:
                // there is no event, no toast and no navigation.
                if (customerInfo.entitlements.active.isNotEmpty()) {
                    // An empty or null order id skips the event and verification and shows the
                    // error toast instead.
                    if (!storeTransaction.orderId.isNullOrEmpty()) {
                        val paramsClick = Bundle()
                        val verificationValue = storeTransaction.purchaseToken
                        // The token is split at half its length rounded down. For a length of 7,
                        // splitIndex is 3, so part 1 gets 3 characters and part 2 gets 4. Joining
                        // the two parts gives back the full token.
                        val splitIndex = verificationValue.length / 2
                        val prefix = verificationValue.substring(0, splitIndex)
                        val suffix = verificationValue.substring(splitIndex)
                        paramsClick.putInt("convert_number", SYCT_SplashActivity.appPrefs!!.prefs.getInt("numberOfPayWall",0))
                        paramsClick.putString("package_id", storeTransaction.productIds[0])
                        paramsClick.putString("source", this@SYCT_PaywallActivity.source)
                        paramsClick.putString("purchase_order_id", storeTransaction.orderId)
                        paramsClick.putString("purchase_token_part_1", prefix)
                        paramsClick.putString("purchase_token_part_2", suffix)
                        paramsClick.putString("scenario",this@SYCT_PaywallActivity.scenario)
                        paramsClick.putString("display_info", this@SYCT_PaywallActivity.displayInfo)
                        paramsClick.putString("feature_name", this@SYCT_PaywallActivity.featureName)
                        paramsClick.putString("sdk_version", "1.1.5-alpha01")
                        // Together with the event from onPurchaseStarted, a completed purchase
                        // produces two "iap_btn_click" events, and only this second one carries
                        // the order id and token.
                        FirebaseAnalytics.getInstance(this@SYCT_PaywallActivity).logEvent("iap_btn_click", paramsClick)
                        val context = this@SYCT_PaywallActivity
                        PurchaseVerifier.verify(context,
                            storeTransaction,
                            object : APXCB {
                                // Progress updates from the verifier are ignored.
                                override fun onUpdate(s: String?) {
                                }

                                override fun onFailure(s: String?) {
                                    setPurchasing(context, true)
                                    val welcomeIntent = Intent(context, SYCT_WelcomeActivity::class.java)
                                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    context.startActivity(welcomeIntent)
                                    context.overridePendingTransition(
                                        NO_FLAGS, NO_FLAGS
                                    )
                                    Toast.makeText(context, getString(R.string.purchasing_successfully_toast), Toast.LENGTH_SHORT).show()
                                }

                                override fun onSuccess(s: String?) {

                                    if (s != null) {
                                        val purchase = try {
                                            // The status is read from a reply shaped like
                                            // {"response":{"status":"success"}}, and only the
                                            // exact string "success" makes isPurchase true.
                                            JSONObject(s).getJSONObject("response").getString("status")
                                        } catch (e: JSONException) {
                                            "success"
                                        }
                                        val isPurchase = purchase == "success"
                                        setPurchasing(context, isPurchase)
                                    }
                                    else {
                                        setPurchasing(context, true)
                                    }
                                    // The welcome screen opens after the flag is written, whatever
                                    // status the reply carried.
                                    val welcomeIntent = Intent(context, SYCT_WelcomeActivity::class.java)
                                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    context.startActivity(welcomeIntent)
                                    context.overridePendingTransition(
                                        NO_FLAGS, NO_FLAGS
                                    )
                                    Toast.makeText(context, getString(R.string.purchasing_successfully_toast), Toast.LENGTH_SHORT).show()
                                }

                            })


                    }
                    else {
                        Toast.makeText(this@SYCT_PaywallActivity, getString(R.string.purchasing_error), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Purchase errors show a short toast and log no event.
            override fun onPurchaseError(error: PurchasesError) {
                super.onPurchaseError(error)
                Toast.makeText(this@SYCT_PaywallActivity, getString(R.string.purchasing_error), Toast.LENGTH_SHORT).show()
            }

            // Logged when the user picks a package, before the store result is known, with that
            // package's product id as "package_id".
            override fun onPurchaseStarted(rcPackage: Package) {
                super.onPurchaseStarted(rcPackage)
                val paramsClick = Bundle()
                paramsClick.putInt("convert_number",SYCT_SplashActivity.appPrefs!!.prefs.getInt("numberOfPayWall",0))
                paramsClick.putString("package_id", rcPackage.product.id)
                paramsClick.putString("source", this@SYCT_PaywallActivity.source)
                paramsClick.putString("scenario",this@SYCT_PaywallActivity.scenario)
                paramsClick.putString("display_info", this@SYCT_PaywallActivity.displayInfo)
                paramsClick.putString("feature_name", this@SYCT_PaywallActivity.featureName)
                paramsClick.putString("sdk_version", "1.1.5-alpha01")
                FirebaseAnalytics.getInstance(this@SYCT_PaywallActivity).logEvent("iap_btn_click", paramsClick)
            }

            // A restore with any active entitlement goes straight to SYCT_WelcomeActivity without
            // calling PurchaseVerifier or setPurchasing. A restore with none shows a long "not
            // available" toast.
            override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                super.onRestoreCompleted(customerInfo)
                if (customerInfo.entitlements.active.isNotEmpty()) {
                    val welcomeIntent = Intent(this@SYCT_PaywallActivity, SYCT_WelcomeActivity::class.java)
                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    this@SYCT_PaywallActivity.startActivity(welcomeIntent)
                    this@SYCT_PaywallActivity.overridePendingTransition(
                        NO_FLAGS, NO_FLAGS
                    )
                    Toast.makeText(this@SYCT_PaywallActivity, getString(R.string.purchasing_successfully_toast), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@SYCT_PaywallActivity, getString(R.string.purchase_not_available), Toast.LENGTH_LONG).show()
                }
            }

            // Restore failures only show a toast and log no event.
            override fun onRestoreError(error: PurchasesError) {
                super.onRestoreError(error)
                Toast.makeText(this@SYCT_PaywallActivity, getString(R.string.purchase_restore_error), Toast.LENGTH_SHORT).show()
            }

            override fun onRestoreStarted() {
                super.onRestoreStarted()
            }

        })
        // Registered after the purchase listener. What closing the paywall does is decided by
        // DismissHandler, which receives this activity.
        paywallView.setDismissHandler(DismissHandler(this))

    }
}
