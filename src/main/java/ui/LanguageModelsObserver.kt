package ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.LanguageAdapter
import com.ixlarel.chatbot.assistant.activity.SYCT_LanguageSettingActivity

/** Once the translation engine has answered, shows its languages (or the search's matches) in place of the spinner. */
class LanguageModelsObserver(private val activity: SYCT_LanguageSettingActivity) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        activity.binding.progressBar.visibility = View.GONE
        if (activity.adapter == null) {
            activity.adapter = LanguageAdapter(activity, activity.availableLanguages)
            activity.binding.rvLanguageList.layoutManager = LinearLayoutManager(activity)
            activity.binding.rvLanguageList.adapter = activity.adapter
        }
        LanguageSearchWatcher.filter(activity, activity.binding.edtSearch.text?.toString().orEmpty())
    }
}
