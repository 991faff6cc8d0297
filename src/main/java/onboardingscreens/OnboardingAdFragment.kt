/*
 * Shows a full-screen native on an onboarding page. Skip asks the host onboarding screen for its
 * next page. The ad helper is built from the native config carried in the page's arguments, is
 * given the view's lifecycle owner, and is tied to the full-screen preload key before showNativeAd
 * receives it.
 */
package onboardingscreens

import adhelper.showNativeAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData.OnboardingAdFullScreen
import com.ixlarel.chatbot.assistant.R
import helper.NativeAdConfig
import helper.NativeAdHelper
import onboardingbase.BaseOnboardingActivity

/**
 * An onboarding page showing the full-screen native of its `ARG_SCREEN_TYPE` config (the one
 * preloaded under PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR first), with Skip going on.
 */
class OnboardingAdFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skip does nothing when the host activity is not a BaseOnboardingActivity.
        view.findViewById<View>(R.id.tvSkipAdOnboarding)!!.setOnClickListener {
            (activity as? BaseOnboardingActivity)?.nextPage()
        }
        @Suppress("DEPRECATION")
        val ad = arguments?.getParcelable<OnboardingAdFullScreen>("ARG_SCREEN_TYPE")?.nativeAdConfig
        // Without arguments or an ad config, the let yields null and showNativeAd is given null.
        showNativeAd(view, ad?.let {
            NativeAdHelper(requireActivity(), viewLifecycleOwner, NativeAdConfig(it.adUnitIds, it.layout))
                .apply { setPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR", false) }
        })
    }
}
