/*
 * Shows a native ad full screen as an interstitial whose close is held back for five seconds.
 * onCreate binds the views and builds a NativeAdHelper from the intent's config. It attaches any
 * callbacks stored under the intent key in InterstitialNativeAdCallbacks, then requests the ad.
 * The overridden finish() only closes once five seconds have passed since startTimeMillis. A
 * missing config or a failed load moves startTimeMillis back so the screen closes at once. onStart
 * and onStop set shared flags while the screen is visible.
 */
package com.ads.control.ads.interstitial.nativead

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.facebook.shimmer.ShimmerFrameLayout
import com.ixlarel.chatbot.assistant.R

import androidx.appcompat.app.AppCompatActivity

import helper.AdNativeState
import helper.NativeAdConfig
import helper.NativeAdHelper

import nativead.InterstitialNativeAdCallbacks

import request.AdRequest

import resume.AppResumeManager

import state.AdsState

import kotlin.math.roundToInt

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class InterstitialNativeAdActivity : AppCompatActivity() {

    /**
     * Empty if the extra is absent. The same key is used as the preload key and to look up and
     * remove callbacks in the shared map.
     */
    private val adKey by lazy { intent.getStringExtra("ARG_KEY").orEmpty() }
    private val adConfig by lazy { intent.getParcelableExtra<NativeAdConfig>("ARG_CONFIG") }
    /**
     * Reset in onCreate after setContentView. finish() measures elapsed time from this value.
     */
    private var startTimeMillis = System.currentTimeMillis()


    // Closing is only allowed once the 5 second countdown has passed
    override fun finish() {
        // Example: 3600 ms elapsed leaves 1400 ms, and 1.4 rounds to 1, so finish is blocked. 4600
        // ms elapsed leaves 400 ms, and 0.4 rounds to 0, so it closes. The screen can therefore
        // close about 4.5 s in, and any earlier call does nothing.
        val remainingTime = 5000 - (System.currentTimeMillis() - startTimeMillis)
        val remainingSeconds = (remainingTime / 1000.0f).roundToInt()
        
        if (remainingSeconds <= 0) {
             // onAdClosed fires before onNextAction, and both fire before super.finish(). The
             // entry is removed afterwards, so a later finish() finds no callbacks to fire again.
             InterstitialNativeAdCallbacks.callbacks[adKey]?.let {
                 it.onAdClosed()
                 it.onNextAction()
             }
             super.finish()
             InterstitialNativeAdCallbacks.callbacks.remove(adKey)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial_native)
        startTimeMillis = System.currentTimeMillis()
        // Requires view with id frInterstitialNativeAds to use
        val frContainer = findViewById<FrameLayout>(R.id.frInterstitialNativeAds)
        // Requires view with id R.id.shimmer_container_native
        val shimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native)
        val iconInterstitialNativeClose = findViewById<View>(R.id.iconInterstitialNativeClose)
        // Views are checked in this order: container, then shimmer (the throw at the end), then
        // close icon.
        if (frContainer == null) {
            throw IllegalArgumentException("The view is required to display the interstitial native ad with id R.id.frInterstitialNativeAds")
        }
        if (shimmerLayout != null) {
            if (iconInterstitialNativeClose == null) {
                throw IllegalArgumentException("The view is required to display the interstitial native ad with id R.id.iconInterstitialNativeClose")
            }
            val adConfig: NativeAdConfig = this.adConfig ?: run {
                // Nothing to show: move the gate's start 5 s back so finish() closes at once.
                startTimeMillis -= 5000L
                finish()
                return
            }
            iconInterstitialNativeClose.setOnClickListener { finish() }
            val nativeAdHelper = NativeAdHelper(this, this, adConfig)
            val unitId = adKey
            nativeAdHelper.setPreloadKey(unitId, true)
            nativeAdHelper.setAdContainer(frContainer)
            nativeAdHelper.setShimmerLayout(shimmerLayout)
            // Only Fail states reach finish(). The collection stops with the lifecycle scope.
            // The gate's start moves 5 s back first, so a failed ad closes the screen at once.
            nativeAdHelper.adNativeState.asStateFlow()
                .map { it as? AdNativeState.Fail }
                .filterNotNull()
                .onEach { startTimeMillis -= 5000L; finish() }
                .launchIn(lifecycleScope)
            
            // Callbacks are attached before requestAds so they are in place for load events. With
            // no entry under the key, the ad still loads without them.
            InterstitialNativeAdCallbacks.callbacks[unitId]?.let { nativeAdHelper.adCallbacks.addCallback(it) }
            
            nativeAdHelper.requestAds(AdRequest.Create.Default)

            // Countdown logic
            lifecycleScope.launch {
                // The countdown text is optional. When present, it shows 5,4,3,2,1 for one second
                // each in its own coroutine, running alongside the icon delay below.
                val tvCountdown = findViewById<View>(R.id.tvCountdownInterstitialNativeClose) as? TextView
                if (tvCountdown != null) {
                    tvCountdown.visibility = View.VISIBLE
                    lifecycleScope.launch {
                        var secondsLeft = 5
                        while (secondsLeft > 0) {
                            tvCountdown.text = secondsLeft.toString()
                            delay(1000L)
                            secondsLeft--
                        }
                        tvCountdown.visibility = View.GONE
                    }
                }
                
                // The icon stays hidden for the same five seconds that finish() enforces.
                iconInterstitialNativeClose.visibility = View.GONE
                delay(5000L)
                iconInterstitialNativeClose.visibility = View.VISIBLE
            }
            // Returning here skips the throw below, which is reached only when the shimmer view is
            // missing.
            return
        }
        throw IllegalArgumentException("The view is required to display the interstitial native ad with id R.id.shimmer_container_native")
    }

    override fun onStart() {
        super.onStart()
        // Set while the screen is visible and cleared in onStop.
        AdsState.getInstance().isFullScreenShowing = true
        AppResumeManager.getInstance().isResumeDisabled = true
    }

    override fun onStop() {
        super.onStop()
        AdsState.getInstance().isFullScreenShowing = false
        AppResumeManager.getInstance().isResumeDisabled = false
    }
}
