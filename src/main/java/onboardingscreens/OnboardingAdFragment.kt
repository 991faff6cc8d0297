package onboardingscreens

import adhelper.showNativeAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixlarel.chatbot.assistant.R
import onboardingbase.BaseOnboardingActivity

/** An onboarding page showing one full-screen native ad, with Skip going on. */
class OnboardingAdFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_ad, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tvSkipAdOnboarding)!!.setOnClickListener {
            (activity as? BaseOnboardingActivity)?.nextPage()
        }
        showNativeAd(view, null)
    }
}
