package onboardingbase

import adhelper.PreloadKeys
import adhelper.nativeAdHelper
import adhelper.showNativeAd
import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.vsltemplate4.VslOnboardingNextButton
import com.ixlarel.chatbot.assistant.R
import helper.NativeAdHelper
import onboardingpage.OnboardingPage
import sdkconfig.FlowConfig

/**
 * The first-open SDK's onboarding screen: the pages of [createPages] in [viewPager], Next
 * (`btnNextOnboarding`) going through them and [finishOnboarding] after the last. A screen of the
 * flow without pages (a full-screen native) sets up its own views in [initViews].
 */
abstract class BaseOnboardingActivity : AppCompatActivity() {
    abstract val layoutResId: Int
    open val viewPager: ViewPager
        get() = findViewById(R.id.viewPagerOnboarding)!!

    /** The state of the flow this screen ends. */
    abstract fun getFlowConfig(): FlowConfig

    open fun createPages(): ArrayList<OnboardingPage<*>> = arrayListOf()

    /** Runs after the last page. */
    open fun finishOnboarding() {}

    lateinit var pages: List<OnboardingPage<*>>
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        initViews(savedInstanceState)
    }

    open fun initViews(savedInstanceState: Bundle?) {
        pages = createPages()
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = pages[position].fragment
        }
        val next = findViewById<TextView>(R.id.btnNextOnboarding)!!
        next.setOnClickListener { nextPage() }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val last = position == pages.size - 1
                if (next is VslOnboardingNextButton) next.setFirstState(!last)
                else next.setText(if (last) R.string.fo_get_started else R.string.fo_next)
            }
        })
    }

    /** Shows the next page, or ends the onboarding on the last one. */
    fun nextPage() {
        if (viewPager.currentItem < pages.size - 1) viewPager.currentItem += 1 else finishOnboarding()
    }

    /** The page showing [fragment]. */
    fun pageOf(fragment: Fragment): OnboardingPage<*>? = pages.firstOrNull { it.fragment === fragment }

    /** Shows the preloaded full-screen native of the onboarding in [activity]'s ad slot while it loads. */
    fun setUpLoadingScreen(activity: Activity) {
        showNativeAd(activity.window.decorView, nativeAdHelper(activity, PreloadKeys.resolve("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")))
    }

    /** The ads SDK's helper loading [nativeConfig]'s native on a page of this screen. */
    internal fun createNativeAdLoader(nativeConfig: NativeConfig): NativeAdHelper = nativeAdHelper(this, nativeConfig)
}
