/*
 * Fills an onboarding content page from the OnboardingContent in its arguments, which holds
 * resource ids for the picture, title and text. It shows the page's native through the loader that
 * the host screen created, found by matching this fragment in the host's page list.
 */
package onboardingscreens

import adhelper.showNativeAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elrino.firstopen.vsltemplatecore.config.OnboardingConfig.IOnboardingData
import com.ixlarel.chatbot.assistant.R
import onboardingbase.BaseOnboardingActivity

/** An onboarding content page (`ARG_SCREEN_TYPE`): picture, title, text and its native ad. */
class OnboardingContentFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val content = requireArguments().getParcelable<IOnboardingData.OnboardingContent>("ARG_SCREEN_TYPE")!!
        view.findViewById<ImageView>(R.id.imgOnboarding)!!.setImageResource(content.image)
        view.findViewById<TextView>(R.id.tvTitleOnboarding)!!.setText(content.title)
        view.findViewById<TextView>(R.id.tvDescriptionOnboarding)!!.setText(content.description)
        // If the host is not a BaseOnboardingActivity, or no page holds this fragment,
        // showNativeAd receives null.
        showNativeAd(view, (activity as? BaseOnboardingActivity)?.pageOf(this)?.nativeAdLoader)
    }
}
