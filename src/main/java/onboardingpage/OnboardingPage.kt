package onboardingpage

import androidx.fragment.app.Fragment
import com.elrino.firstopen.core.ads.config.NativeConfig
import helper.NativeAdHelper

/** One onboarding page: its fragment, position and, for content pages, its native ad. */
class OnboardingPage<F : Fragment> internal constructor(
    val fragment: F,
    val index: Int,
    internal val nativeConfig: NativeConfig?,
    val nativeAdLoader: NativeAdHelper?
)
