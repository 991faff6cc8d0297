/*
 * Runs the app's entry screen. onCreate validates and shows the splash layout and hides the system
 * bars. It also resets the daily free-usage counters when the calendar day has advanced, records
 * an id extra from a VIEW intent, and starts delayed runnables, a customer-info request and
 * remote-config loading. clearApiAuth marks navigation as pending and posts SplashStartRunnable
 * only when no permission request is outstanding; onRequestPermissionsResult for request 100 then
 * calls goToSplash if navigation was still pending. goToSplash restarts the shared one-second
 * scheduler, forwards the id to SYCT_SplashActivity and finishes this screen. Launcher shortcuts
 * reopen this activity with an id extra, which feeds the same deep-link path.
 */
package com.ixlarel.chatbot.assistant.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.SharedPrefsCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBindings
import remoteconfig.ConfigValues
import remoteconfig.RemoteConfigProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryPurchasesParams
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.lib.ads.config.firebase.LibFirebaseListenerConfig
import com.lib.ads.config.firebase.LibFirebaseRemoteConfig
import com.revenuecat.purchases.Purchases
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_MD.SYCT_MD_TV
import com.ixlarel.chatbot.assistant.utils.SYCT_MyApplication
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager
import com.ixlarel.chatbot.assistant.databinding.SplashBinding
import billing.RetryPolicy
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import purchase.PurchaseState
import common.AnimationStartTask
import common.AppConstants
import common.AppLifecycleTracker
import common.AppPreferences
import common.SplashHelper
import ui.BaseActivity
import ui.BillingStartListener
import ui.CountdownTask
import ui.CustomerInfoListener
import ui.NotificationPermissionRunnable
import ui.SkipClickListener
import ui.SplashStartRunnable
import ui.StartClickListener
import ui.StoreConnectRunnable
import ui.SubsQueryListener

/**
 * Implements LibFirebaseListenerConfig, whose remoteConfigSuccess and remoteConfigError are
 * overridden below. onCreate hands this activity to LibFirebaseRemoteConfig.
 */
class SYCT_WelcomeActivity : BaseActivity(), LibFirebaseListenerConfig {
    /**
     * checkSubscriptions runs one billing connection per entry in this list, so while it is empty
     * no billing client is built there.
     */
    val items = ArrayList<Any>()
    var attempts = 0
    lateinit var appPrefs: AppPreferences
    /**
     * Assigned by connectBilling or checkSubscriptions. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    lateinit var binding: SplashBinding

    /**
     * Set together with deepLinkId in onCreate only for a VIEW intent carrying a non-null "id"
     * extra. goToSplash forwards the id only when this flag is set and the id is non-empty.
     */
    var hasDeepLinkId = false
    var deepLinkId = ""
    /**
     * Reset in onCreate and set only after createShortcuts publishes shortcuts, so goToSplash
     * republishes them if the remote-config path has not done so yet.
     */
    var shortcutsCreated = false

    /**
     * Keeps only the part before the first hyphen of the stored tag, for example "pt-BR" becomes
     * "pt". Falls back to "fr" when nothing is stored.
     */
    var language = ""

    lateinit var helper: SplashHelper

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // intentionally blocked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView. inflateBinding throws if a required view
        // is missing, which makes onCreate fail before anything else runs.
        binding = inflateBinding()
        setContentView(binding.root)

        shortcutsCreated = false
        LibFirebaseRemoteConfig(this)

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Both bar types are hidden. A swipe shows them only transiently, so the splash stays full
        // screen.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.statusBars())
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        // The direction follows the device's default locale, not the language read from
        // preferences later in this method.
        val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

        if (rtl) {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        val zoomIn = AnimationUtils.loadAnimation(this, R.anim.splash_anim)

        // Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate, so the animation task runs on the UI thread after 2000 ms.
        Handler().postDelayed(AnimationStartTask(1, this, zoomIn), 2000)
        binding.lottie.setOnClickListener(StartClickListener(this))

        // The lottie view is a child of the root, so a tap on it is handled by StartClickListener.
        // Taps elsewhere on the root go to SkipClickListener.
        binding.root.setOnClickListener(SkipClickListener(this))

        // These must be created before the delayed runnables and the purchase callbacks run,
        // because goToSplash, clearApiAuth and the companion helpers read appPrefs.
        appPrefs = AppPreferences(this)
        helper = SplashHelper(this)

        // isReady lives in the companion object, so this value is shared by every instance and by
        // any class reading it statically.
        isReady = true
        // Every condition must hold: VIEW action, extras present, an "id" key, and a non-null
        // string value. Intents from buildShortcutIntent satisfy all of them.
        if (intent.action != null && intent.action == Intent.ACTION_VIEW && intent.extras != null && intent.extras!!.containsKey("id") && intent.getStringExtra("id") != null) {
            hasDeepLinkId = true
            deepLinkId = intent.getStringExtra("id")!!
        }
        try {
            // Any exception from obtaining the view model is swallowed so that startup continues.
            ViewModelProviders.of(this).get(SYCT_MD_TV::class.java)
        } catch (e: Exception) {
            val ignored = e.message
        }
        Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        val sharedPref: SharedPreferences = getSharedPreferences("prefFile", MODE_PRIVATE)
        val calendar = Calendar.getInstance()
        // The zero-padded yyyyMMdd form turns each day into an integer that grows with the date,
        // so a plain greater-than test detects a new day.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val strDate = sdf.format(calendar.time)
        val today = strDate.toInt()
        // The default of 0 makes the first launch always count as a new day.
        if (today > sharedPref.getInt("creditDate", 0)) {
            with(sharedPref.edit()) {
                putBoolean("isMoreCreditDialog", true)
                apply()
            }
            val creditsCounter = sharedPref.getInt("CreditsCounter", 0)
            // The first-time dialog flag is raised only while CreditsCounter is 0 or absent.
            if (creditsCounter == 0) {
                with(sharedPref.edit()) {
                    putBoolean("isFirstTimeMoreCreditDialog", true)
                    apply()
                }
            }
            with(sharedPref.edit()) {
                putInt("RewardsCounter", 3)
                apply()
            }
            // Requires SharedPrefManager to be initialized; the !! throws otherwise. Each stored
            // slot count must be a numeric string, and the fallback of 3 applies only when
            // getString yields null.
            val mFirebaseRemoteConfig = SharedPrefManager.instance!!
            val slots = mFirebaseRemoteConfig.prefs.getString(
                "free3dModelImageSlotPremium", AppConstants.FREE_3D_SLOTS.toString()
            )?.toInt() ?: 3
            with(sharedPref.edit(), { putInt("realisticPremiumImageCounter", slots).apply() })
            val slots2 = mFirebaseRemoteConfig.prefs.getString(
                "freeImageToVideoSlotPremium", AppConstants.FREE_IMAGE_TO_VIDEO_SLOTS.toString()
            )?.toInt() ?: 3
            with(sharedPref.edit(), { putInt("videoPremiumImageCounter", slots2).apply() })
            val slots3 = mFirebaseRemoteConfig.prefs.getString(
                "freeMafiaImageSlotPremium", AppConstants.FREE_MAFIA_SLOTS.toString()
            )?.toInt() ?: 3
            with(sharedPref.edit(), { putInt("mafiaPremiumImageCounter", slots3).apply() })
            // Logged once for each day change detected by the check above.
            FirebaseAnalytics.getInstance(this).apply {
                logEvent("syct_daily_free_credit_claimed", Bundle().apply {
                    putString(
                        "syct_daily_free_credit_claimed", "syct_daily_free_credit_claimed"
                    )
                })
            }
            with(sharedPref.edit()) {
                // Written last, so the whole reset block runs again only on a later day.
                putInt("creditDate", today)
                apply()
            }
        }
        val app = application as SYCT_MyApplication?
        if (app != null) {
            val lifecycleTracker = AppLifecycleTracker(app)
            // When instance is null, the tracker is built but never attached.
            SYCT_MyApplication.instance?.listener = lifecycleTracker
        }
        val languages = applicationContext.getSharedPreferences("elrino_ad_pref", MODE_PRIVATE)
        language = languages.getString("KEY_SELECTED_LANGUAGE", "fr") ?: "fr"
        if (language.contains("-")) {
            language = language.split("-")[0]
        }
        Purchases.sharedInstance.apply {
            // The customer-info result is delivered to CustomerInfoListener, which receives this
            // activity.
            getCustomerInfo(CustomerInfoListener(this@SYCT_WelcomeActivity))
        }
        // The store-connect runnable fires after 800 ms and the notification-permission runnable
        // after 2000 ms, both on the main thread.
        Handler().postDelayed(StoreConnectRunnable(this, 1), 800)
        Handler().postDelayed(NotificationPermissionRunnable(this, 1), 2000)
        // The premium flag is cleared on every launch, before any of the asynchronous purchase
        // checks started above can report back.
        appPrefs.setPremium(false)

    }

    // Inflates the splash layout and binds its required views, failing on a missing one.
    private fun inflateBinding(): SplashBinding {
        // Each lookup below first stores its view id in id. If a lookup returns null, the
        // exception message names that view; for example, a missing lottie view produces a message
        // with the name of R.id.lottie.
        val rootView = layoutInflater.inflate(R.layout.activity_spls, null, false)
        var id = R.id.adText
        if (ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.adText) != null) {
            id = R.id.bckSplash
            if (ViewBindings.findChildViewById<ShapeableImageView>(rootView, R.id.bckSplash) != null) {
                id = R.id.bottomLayout
                if (ViewBindings.findChildViewById<CircularRevealLinearLayout>(rootView, R.id.bottomLayout) != null) {
                    id = R.id.flBottomAd
                    val flBottomAd = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.flBottomAd)
                    if (flBottomAd != null) {
                        id = R.id.lottie
                        val lottie = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.lottie)
                        if (lottie != null) {
                            // The root must be a CircularRevealRelativeLayout, otherwise the cast
                            // throws. It is passed twice to SplashBinding, while adText, bckSplash
                            // and bottomLayout are only checked for presence.
                            val rootLayout = rootView as CircularRevealRelativeLayout
                            id = R.id.progressBar
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progressBar)
                            if (progressBar != null) {
                                id = R.id.txt_ai_chat
                                val txtAiChat = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txt_ai_chat)
                                if (txtAiChat != null) {
                                    id = R.id.txtIntro
                                    val txtIntro = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.txtIntro)
                                    if (txtIntro != null) {
                                        return SplashBinding(
                                            rootLayout, flBottomAd, lottie, rootLayout, progressBar, txtAiChat, txtIntro
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * permissionPending and navigationPending together decide whether a permission result should
     * trigger navigation. See clearApiAuth and onRequestPermissionsResult.
     */
    var permissionPending = false
    var navigationPending = false

    fun goToSplash() {
        // Returns early after the activity has started finishing, so a late callback cannot start
        // a second splash screen.
        if (isDestroyed || isFinishing) {
            return
        }
        var prefs = appPrefs.prefs
        var edit: SharedPreferences.Editor = prefs.edit()
        edit.putBoolean("PremiumScreen", true)
        edit.apply()
        prefs = appPrefs.prefs
        edit = prefs.edit()
        edit.putBoolean("isFirstTime", true)
        edit.apply()
        // Cleared here so that a later permission result does not navigate again.
        navigationPending = false
        edit = getSharedPreferences("app.ContactsPref", MODE_PRIVATE).edit()
        edit.putInt("tab_order", 1)
        // commit writes synchronously, so tab_order is stored before the next activity starts. The
        // writes above use apply.
        edit.commit()
        // nextInt(6) returns 0 to 5, so the countdown starts between 30 and 35 inclusive.
        val countdownStart = Random().nextInt(6) + 30
        try {
            // The scheduler is static and outlives this activity. Any previous executor is shut
            // down so that only the new CountdownTask keeps ticking, first after 1 s and then 1 s
            // after each run ends.
            val scheduledExecutorService = scheduler
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdown()
            }
            scheduler = Executors.newSingleThreadScheduledExecutor()
            val scheduledExecutorService2 = scheduler
            if (scheduledExecutorService2 != null) {
                scheduledExecutorService2.scheduleWithFixedDelay(
                    CountdownTask(this, countdownStart),
                    1L,
                    1L,
                    TimeUnit.SECONDS
                )
            }
        } catch (e: Exception) {
            val ignored = e.message
        }
        if (!shortcutsCreated) {
            createShortcuts()
        }
        val intent = Intent(this, SYCT_SplashActivity::class.java)
        // Together with overridePendingTransition(0, 0), this suppresses the transition animation
        // in both directions.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        if (hasDeepLinkId && deepLinkId.isNotEmpty()) {
            intent.putExtra("id", deepLinkId)
        }
        startActivity(intent)
        overridePendingTransition(0, 0)
        // Finishing removes this screen from the back stack, so SYCT_SplashActivity cannot return
        // to it.
        finish()
    }

    fun clearApiAuth() {
        if (this.isDestroyed || this.isFinishing) {
            return
        }
        // Raised before the post so that onRequestPermissionsResult can navigate itself when a
        // permission request is still open.
        navigationPending = true
        if (!permissionPending) {
            Handler().postDelayed(SplashStartRunnable(this, 1), 1000)
        }
        val prefs = appPrefs.prefs
        // The apiAuth key is removed only when present. commit makes the removal synchronous.
        if (prefs.all.isNotEmpty() && prefs.all.containsKey("apiAuth")) {
            val prefs2 = appPrefs.prefs
            if (prefs2.contains("apiAuth")) {
                val editor = prefs2.edit()
                editor.remove("apiAuth")
                editor.commit()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 is handled. The decision ignores whether the permission was
        // granted: any answer clears permissionPending and resumes pending navigation.
        if (requestCode == 100) {
            val granted = if (grantResults.isNotEmpty()) grantResults[0] else -1
            if (permissionPending) {
                permissionPending = false
                if (navigationPending) {
                    navigationPending = false
                    goToSplash()
                }
            }
        }
    }

    /**
     * These fields are static, so every instance and every helper class that reads them shares the
     * same values.
     */
    companion object {
        @JvmField
        var scheduler: ScheduledExecutorService? = null

        @JvmField
        var isReady: Boolean = true

        @JvmField
        var retryCount = 0

        @JvmField
        var statusFlag: Boolean = false

        /**
         * Replaces activity.billingClient with a new client that accepts pending one-time
         * purchases, uses RetryPolicy(2) as its purchases listener, and reports connection setup
         * to BillingStartListener.
         */
        @JvmStatic
        fun connectBilling(activity: SYCT_WelcomeActivity) {
            activity.billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .setListener(RetryPolicy(2))
                .build()
            activity.billingClient.startConnection(BillingStartListener(activity))
        }

        @JvmStatic
        fun saveOrderId(activity: SYCT_WelcomeActivity, orderId: String?) {
            val edit: SharedPreferences.Editor = activity.appPrefs.prefs.edit()
            // Passing a null orderId to putString removes the key, as the SharedPreferences
            // contract specifies.
            edit.putString("orderId", orderId)
            edit.apply()
        }

        @JvmStatic
        fun setPurchasing(context: SYCT_WelcomeActivity, isPurchasing: Boolean) {
            val edit: SharedPreferences.Editor = context.appPrefs.prefs.edit()
            edit.putBoolean("isPurchasing", isPurchasing)
            edit.apply()
            PurchaseState.getInstance().isPurchasing = isPurchasing
            if (isPurchasing) {
                val edit2 =
                    context.appPrefs.prefs.edit()
                edit2.putString("appUserType", "premium")
                edit2.apply()
            } else {
                val edit3 =
                    context.appPrefs.prefs.edit()
                edit3.putString("appUserType", "free")
                edit3.apply()
            }
        }
    }

    /**
     * Errors are ignored here, so shortcuts are then published only through goToSplash.
     */
    override fun remoteConfigError(error: String?) {
    }

    override fun remoteConfigSuccess(config: ConfigValues?) {
        // A null config skips storing values, but shortcuts are still created from whatever
        // isFlowUninstall already holds.
        if (config != null) {
            RemoteConfigProvider.remoteConfig = config
            val prefManager = SharedPrefManager.instance
                ?: throw IllegalStateException("SharedPref not initialized!")
            val editor = prefManager.prefs.edit()
            // apply updates the in-memory preferences at once, so createShortcuts below already
            // sees the new isFlowUninstall value.
            editor.putBoolean("isFlowUninstall", config.getBoolean("flow_uninstall"))
            editor.apply()
        }
        createShortcuts()
    }

    fun createShortcuts() {
        // Dynamic shortcuts need API 25 or higher. On older devices nothing is published and
        // shortcutsCreated stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            // Returning here leaves shortcutsCreated false, so goToSplash tries again.
            if (shortcutManager == null) return

            val startChatLabel = getString(R.string.home_start_chat)
            val translateLabel = getString(R.string.translation)
            val summarizeLabel = getString(R.string.summarise_btn)
            val uninstallLabel = getString(R.string.uninstallAPP)

            val startChatIntent = buildShortcutIntent("start_chat")
            val translateIntent = buildShortcutIntent("translate")
            val summarizeIntent = buildShortcutIntent("summarize")
            val uninstallIntent = buildShortcutIntent("uninstall")

            val startChatShortcut = buildShortcut(
                "start_chat", startChatLabel, startChatLabel, R.drawable.ic_start_chat_shortcut, startChatIntent
            )
            val translateShortcut = buildShortcut(
                "translate", translateLabel, translateLabel, R.drawable.ic_translate_shortcut, translateIntent
            )
            val summarizeShortcut = buildShortcut(
                "summarize", summarizeLabel, summarizeLabel, R.drawable.ic_summarize_shortcut, summarizeIntent
            )
            val uninstallShortcut = buildShortcut(
                "uninstall", uninstallLabel, uninstallLabel, R.drawable.ic_uninstall_shortcut, uninstallIntent
            )

            val prefManager = SharedPrefManager.instance
                ?: throw IllegalStateException("SharedPref not initialized!")
            // Assigning dynamicShortcuts replaces the whole set. The uninstall shortcut is
            // included only when the isFlowUninstall check passes, so the launcher holds either
            // four shortcuts or three.
            if (SharedPrefsCompat.isBooleanEqual(prefManager.prefs, "isFlowUninstall", true, true)) {
                shortcutManager.dynamicShortcuts = Arrays.asList(
                    startChatShortcut, translateShortcut, summarizeShortcut, uninstallShortcut
                )
            } else {
                shortcutManager.dynamicShortcuts = Arrays.asList(
                    startChatShortcut, translateShortcut, summarizeShortcut
                )
            }
            shortcutsCreated = true
        }
    }


    fun buildShortcut(
        id: String, shortLabel: String, longLabel: String, iconRes: Int, intent: Intent
    ): ShortcutInfo {
        // The same text is used for the short and the long label.
        return ShortcutInfo.Builder(this, id).setShortLabel(shortLabel).setLongLabel(longLabel)
            .setIcon(Icon.createWithResource(this, iconRes)).setIntent(intent).build()
    }

    /**
     * Targets this activity with ACTION_VIEW and an id extra equal to the action. For example,
     * "translate" is read into deepLinkId by onCreate and forwarded by goToSplash.
     */
    fun buildShortcutIntent(action: String): Intent {
        return Intent(this, SYCT_WelcomeActivity::class.java).apply {
            this.action = Intent.ACTION_VIEW
            putExtra("id", action)
        }
    }

    /**
     * Sizes the buffer from available() and decodes the bytes as UTF-8. An IOException yields null
     * instead of propagating.
     */
    fun readAssetFile(fileName: String): String? {
        return try {
            val inputStream = assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)

            // Read the content into the buffer
            inputStream.read(buffer)
            inputStream.close()

            // Convert the byte array to a string
            String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            val ignored = e.message
            null
        }
    }

    fun checkSubscriptions() {
        // Each index gets its own new client, and each one overwrites the billingClient field. An
        // empty items list starts no connection.
        for (i in 0 until items.size) {
            // Establishing a connection to Google Play
            billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .setListener(
                    RetryPolicy(2)
                ).build()

            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {

                    // Only an OK setup triggers the subscription query. The index i is handed to
                    // SubsQueryListener so the result can be tied to its item.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(
                                    BillingClient.ProductType.SUBS
                                ).build(), SubsQueryListener(this@SYCT_WelcomeActivity, i)
                        )
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect restarts checkSubscriptions, which rebuilds connections for all
                    // items again.
                    checkSubscriptions()
                }
            })
        }
    }


}
