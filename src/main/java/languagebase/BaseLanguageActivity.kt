package languagebase

import adhelper.nativeAdHelper
import adhelper.showNativeAd
import adconfig.AdConfigWrapper
import adhelper.NativeConfigProvider
import admanager.ConfigContainer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsHolder
import androidx.core.os.bundleOf
import appconfig.AppConfigHolder
import com.elrino.firstopen.core.ads.config.NativeConfig
import com.elrino.firstopen.core.ads.preloadNative
import com.elrino.firstopen.core.data.model.FOLanguage
import com.ixlarel.chatbot.assistant.R
import firstopenflow.FlowContainer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uistate.ResultWrapper

/**
 * The first-open SDK's language screen: the template config's languages with the chosen one
 * marked, Done storing its code and going on to the template's next screen, and a native ad slot
 * configured by [getNativeConfig].
 */
abstract class BaseLanguageActivity<T : FOLanguage> : AppCompatActivity() {
    protected val templateConfig: AdConfigWrapper
        get() = AppConfigHolder.holder.get() as AdConfigWrapper

    @Suppress("UNCHECKED_CAST")
    private val languages: List<T> by lazy { templateConfig.config.languages as List<T> }

    private val selection = MutableStateFlow(ResultWrapper.DataResult<T>(null))

    /** The chosen language; its data is null while none is chosen. */
    val languageFlow: StateFlow<ResultWrapper.DataResult<T>> = selection

    /** The native ad of this screen; null shows none. */
    internal open fun getNativeConfig(): NativeConfig? = null

    /** Logs the completion events of this language step (on Done). */
    open fun logCompletion() {}

    /** The name this screen reports (`screen_view`) when it opens; null reports none. */
    open fun getScreenName(): String? = null

    /** Called after the user chooses [language] in the list. */
    open fun onLanguageSelected(language: T) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_fo)
        getScreenName()?.let { AnalyticsHolder.firebaseAnalytics?.logEvent("screen_view", bundleOf("screen_name" to it)) }
        val flowConfig = FlowContainer.flowConfig
        val marked = flowConfig.selectedLanguage?.languageCode ?: flowConfig.userLanguageCode
        selection.value = ResultWrapper.DataResult(languages.firstOrNull { it.languageCode == marked })

        val adapter = LanguageAdapter()
        findViewById<RecyclerView>(R.id.rvLanguage)!!.apply {
            layoutManager = LinearLayoutManager(this@BaseLanguageActivity)
            this.adapter = adapter
        }
        showNativeAd(window.decorView, getNativeConfig()?.let { nativeAdHelper(this, it) })
        val done = findViewById<View>(R.id.btnDoneLanguage)!!
        done.setOnClickListener { onDone() }
        lifecycleScope.launch {
            languageFlow.collect {
                adapter.notifyDataSetChanged()
                done.isEnabled = it.data != null
            }
        }
    }

    private fun choose(language: T) {
        FlowContainer.flowConfig.selectedLanguage = language
        selection.value = ResultWrapper.DataResult(language)
        onLanguageSelected(language)
    }

    private fun onDone() {
        val language = languageFlow.value.data ?: return
        FlowContainer.flowConfig.userLanguageCode = language.languageCode
        logCompletion()
        AppConfigHolder.openNextScreen(this, intent.extras)
    }

    /** Opens [screen], handing on this screen's extras. */
    fun openNextScreen(screen: Class<out Activity>) {
        startActivity(Intent(this, screen).apply { intent.extras?.let { putExtras(it) } })
    }

    /** Preloads the next screen's native (language 2's high floor) while this screen shows. */
    fun showOnboardingAd(activity: Activity) {
        ConfigContainer.store.current().preloadNative(activity, NativeConfigProvider.config1())
    }

    private inner class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = languages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_language_fo, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val language = languages[position]
            val view = holder.itemView
            val flag = view.findViewById<ImageView>(R.id.imgFlagLanguage)!!
            language.flag?.let { flag.setImageResource(it) }
            flag.visibility = if (language.flag == null) View.INVISIBLE else View.VISIBLE
            view.findViewById<TextView>(R.id.tvNameLanguage)!!.text = language.languageName
            val chosen = language.languageCode == languageFlow.value.data?.languageCode
            view.findViewById<RadioButton>(R.id.rbLanguage)!!.isChecked = chosen
            view.isSelected = chosen
            view.setOnClickListener { choose(language) }
        }
    }
}
