/*
 * Runs the screen shown while an image-to-video job is in progress. onCreate builds the view
 * binding by hand, blocks the back button, reads the image path and prompt from the launching
 * intent, and starts ad loading before deciding whether generation may run. When the
 * "limitSuccessGenerate" preference check passes, it reads API keys from SharedPrefManager and
 * passes the image file and prompt to ImageToVideoRepository.generateVideo, with a
 * VideoGenerationCallback tied to this activity receiving the outcome. Otherwise a
 * GenerationLimitRunnable is posted on the main looper after four seconds. The pause and resume
 * pair schedules a ResumeCheckRunnable ten seconds after returning from a pause, and cancels it on
 * pause or destroy.
 */
package com.ixlarel.chatbot.assistant.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.SharedPrefsCompat
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.circularreveal.CircularRevealLinearLayout
import com.google.android.material.circularreveal.CircularRevealRelativeLayout
import com.ixlarel.chatbot.assistant.R
import com.ixlarel.chatbot.assistant.SYCT_UT.SharedPrefManager
import com.ixlarel.chatbot.assistant.SYCT_UT.ImageToVideoRepository

import java.io.File

import common.AppPreferences

import ui.BaseActivity
import ui.DualNativeAdListener
import ui.GenerationLimitRunnable
import ui.ResumeCheckRunnable
import ui.SingleNativeAdListener
import ui.VideoGenerationCallback

import databinding.ActivityI2vProgressBinding
import databinding.LayoutShimmerBinding

import request.AdRequest

import helper.NativeAdConfig
import helper.NativeAdHelper
import helper.NativeAdPreloader

open class SYCT_I2VProgressDialog : BaseActivity() {

    /**
     * Assigned in onCreate before loadAds runs, because loadAds reads binding.nativeAdLayout and
     * binding.layoutShimmer.
     */
    lateinit var binding: ActivityI2vProgressBinding
    /**
     * Posts and removes resumeRunnable; the same Handler and runnable instances must be used for
     * both so removeCallbacks finds the pending post.
     */
    val handler = Handler()
    val resumeRunnable = ResumeCheckRunnable(this)
    /**
     * Set in onPause, and nothing here sets it back to false, so every onResume after the first
     * pause posts the resume check.
     */
    var isPaused = false

    var imagePath: String? = ""
    var prompt: String? = ""
    /**
     * Defaults to 1; a value of 2 from the intent makes onCreate also read the second image extra.
     */
    var imageLimit: Int = 1

    companion object {
        const val UNUSED_FLAG = 0
    }

    /**
     * Registered enabled, so it consumes every back press; the screen closes only through finish()
     * or other code driven by the callbacks.
     */
    class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        final override fun handleOnBackPressed() {
            // Back presses are ignored
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Inflate the layout and make sure every required child view is present
        val view = layoutInflater.inflate(R.layout.activity_i2v_progress, null, false)
        // Each required child is looked up under the inflated root, and a missing one throws at
        // once with its resource name rather than failing later.
        val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.layoutShimmer)
            ?: throw missingViewException(view, R.id.layoutShimmer)
        val shimmerBinding = LayoutShimmerBinding.bind(shimmerView)
        ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.llAds)
            ?: throw missingViewException(view, R.id.llAds)
        ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieBattery)
            ?: throw missingViewException(view, R.id.lottieBattery)
        // The root is cast directly, so a layout whose root is another view type throws
        // ClassCastException here.
        val rootLayout = view as CircularRevealRelativeLayout
        val nativeAdLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nativeAdLayout)
            ?: throw missingViewException(view, R.id.nativeAdLayout)
        ViewBindings.findChildViewById<CircularRevealLinearLayout>(view, R.id.progressLayout)
            ?: throw missingViewException(view, R.id.progressLayout)
        // Only these three views go into the binding; the other lookups above only confirm that
        // the views exist.
        binding = ActivityI2vProgressBinding(nativeAdLayout, rootLayout, shimmerBinding)
        setContentView(rootLayout)

        // R.id.main must exist after setContentView or the !! throws; padding it by the system bar
        // insets keeps content clear of the bars once edge-to-edge is on.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        onBackPressedDispatcher.addCallback(BackPressCallback(true))

        // 1. Get all data passed from the previous screen
        val aiStyleFunction = intent.getStringExtra("styleFunction")
        // getIntExtra returns 1 when the extra is absent, matching the field default.
        imageLimit = intent.getIntExtra("imageLimit", 1)
        imagePath = intent.getStringExtra("aiValueImageOne")
        val aiStyleEvent = intent.getStringExtra("styleEvent")
        if (imageLimit == 2) {
            val imageTwoPath = intent.getStringExtra("aiValueImageTwo")
        }

        // 2. Get the prompt!
        prompt = intent.getStringExtra("videoPrompt")

        // Ads load before the limit check, so they appear on both the generation path and the
        // limit path.
        loadAds()

        // --- LIMIT CHECK + API EXECUTION ---
        val prefs = applicationContext.getSharedPreferences("elrino_ad_pref", MODE_PRIVATE)
        // The result chooses between starting generation and posting the delayed limit runnable.
        val canGenerate = SharedPrefsCompat.isBooleanEqual(prefs, "limitSuccessGenerate", false, true)

        if (canGenerate) {

            // ATTEMPT GENERATION

            // --- API Key Retrieval ---
            val apiKey = requirePrefs().prefs.getString("appApiKey", "appApiKey")
            val publicKey = requirePrefs().prefs.getString("appPublicKey", "appPublicKey")


            // Copies the var properties into locals so the null check below can smart-cast them to
            // non-null.
            val imagePromptData = imagePath
            val purchasePrompt = prompt

            // Both values are required; getStringExtra yields null for a missing extra, which
            // sends control to the toast-and-finish branch.
            if (purchasePrompt != null && imagePromptData != null){
                val imageFile = File(imagePromptData)

                ImageToVideoRepository.generateVideo(
                    imageFile = imageFile,
                    positivePrompt = purchasePrompt,
                    apiKey = apiKey!!,
                    publicKeyString = publicKey!!,
                    callback = VideoGenerationCallback(this)
                )
            }
            else {
                // ERROR: MISSING INITIAL DATA/INPUT

                Toast.makeText(
                    this,
                    getString(R.string.purchasing_try_again_toast),
                    Toast.LENGTH_SHORT
                ).show()
                // finish() closes the screen here, since the back press is swallowed.
                finish()
            }

        } else {

            // Generation not allowed: run the delayed task instead
            Handler(Looper.getMainLooper()).postDelayed(GenerationLimitRunnable(this), 4000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending resume check so it cannot run after the activity is destroyed.
        handler.removeCallbacks(resumeRunnable)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Cancels a pending check when the user leaves again within the ten-second window.
        handler.removeCallbacks(resumeRunnable)
    }

    final override fun onResume() {
        super.onResume()
        if (isPaused) {
            // Fires 10000 ms after resume unless onPause or onDestroy removes it first.
            handler.postDelayed(resumeRunnable, 10000L)
        }
    }

    /**
     * Returns rather than throws, so callers can use it after the elvis operator; getResourceName
     * gives the package:type/entry form of the ID.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reads SharedPrefManager.instance on every call and throws IllegalStateException when it is
     * null.
     */
    private fun requirePrefs(): SharedPrefManager =
        SharedPrefManager.instance ?: throw IllegalStateException("SharedPref not initialized!")

    fun loadAds() {
        // Try to fetch AppPreferences if it's not loaded yet
        if (SYCT_SplashActivity.appPreferences == null) {
            // Creates the shared AppPreferences lazily and stores it on SYCT_SplashActivity for
            // other screens to reuse.
            SYCT_SplashActivity.appPreferences = AppPreferences(this)
        }

        // Show ad logic
        if (!SYCT_SplashActivity.appPreferences!!.isPremiumUser() && requirePrefs().isAdsEnabled() != false) {
            // Both loading flags give one helper holding both units; one flag goes through
            // loadNativeAd with that unit; neither hides the ad container.
            if (requirePrefs().isNativeLoadingPrimaryEnabled() == true && requirePrefs().isNativeLoadingSecondaryEnabled() == true) {
                val config = NativeAdConfig(
                    "ca-app-pub-0000000000000000/1111111111",
                    "ca-app-pub-0000000000000000/2222222222",
                    true,
                    R.layout.layout_1_custom_native_admod_large
                )
                val helper = NativeAdHelper(this, this, config)
                helper.adCallbacks.addCallback(DualNativeAdListener(this))
                // Uses the same preload key as loadNativeAd, so both paths share one preloaded
                // slot.
                helper.setPreloadKey("native_realistic_loading", true)
                helper.setAdContainer(binding.nativeAdLayout)
                helper.setShimmerLayout(binding.layoutShimmer.shimmerLayout)
                helper.requestAds(AdRequest.Create.Default)
            }
            else if (requirePrefs().isNativeLoadingPrimaryEnabled() == true) {
                loadNativeAd("ca-app-pub-0000000000000000/1111111111")
            } else if (requirePrefs().isNativeLoadingSecondaryEnabled() == true) {
                loadNativeAd("ca-app-pub-0000000000000000/2222222222")
            } else {
                binding.nativeAdLayout.visibility = View.GONE
            }

            // Try again if not yet loaded
            if (SYCT_SplashActivity.appPreferences == null) {
                SYCT_SplashActivity.appPreferences = AppPreferences(this)
            }

            // Preload the native ad for the download screen
            if (!SYCT_SplashActivity.appPreferences!!.isPremiumUser()) {
                // Chooses the download-screen units with the same both/primary/secondary order;
                // when neither flag is set, nothing is preloaded and no view is hidden.
                if (requirePrefs().isNativeDownloadPrimaryEnabled() == true && requirePrefs().isNativeDownloadSecondaryEnabled() == true) {
                    NativeAdPreloader.preload(
                        "native_realistic_download",
                        this,
                        NativeAdConfig(
                            "ca-app-pub-0000000000000000/3333333333",
                            "ca-app-pub-0000000000000000/4444444444",
                            true,
                            R.layout.layout_3_custom_native_admod_medium
                        )
                    )
                } else if (requirePrefs().isNativeDownloadPrimaryEnabled() == true) {
                    // The single-unit NativeAdConfig constructor takes the layout first, then one
                    // unit ID, unlike the two-unit form above.
                    NativeAdPreloader.preload(
                        "native_realistic_download",
                        this,
                        NativeAdConfig(
                            R.layout.layout_3_custom_native_admod_medium,
                            "ca-app-pub-0000000000000000/3333333333",
                            true
                        )
                    )
                } else if (requirePrefs().isNativeDownloadSecondaryEnabled() == true) {
                    NativeAdPreloader.preload(
                        "native_realistic_download",
                        this,
                        NativeAdConfig(
                            R.layout.layout_3_custom_native_admod_medium,
                            "ca-app-pub-0000000000000000/4444444444",
                            true
                        )
                    )
                }
            }
        } else {
            // Premium users, or ads switched off, get a hidden ad container and no preload.
            binding.nativeAdLayout.visibility = View.GONE
        }
    }

    /**
     * Single-unit path: builds a one-unit config with the large layout and registers a
     * SingleNativeAdListener, where the dual path uses DualNativeAdListener.
     */
    fun loadNativeAd(adUnitId: String) {
        val config = NativeAdConfig(R.layout.layout_1_custom_native_admod_large, adUnitId, true)

        val helper = NativeAdHelper(this, this, config)
        helper.adCallbacks.addCallback(SingleNativeAdListener(this))
        helper.setPreloadKey("native_realistic_loading", true)
        helper.setAdContainer(binding.nativeAdLayout)
        helper.setShimmerLayout(binding.layoutShimmer.shimmerLayout)
        helper.requestAds(AdRequest.Create.Default)
    }
}
