/*
 * Filters the language list as the user types: afterTextChanged passes the field's text to filter,
 * which is static so LanguageModelsObserver can reapply the current query once the languages
 * arrive.
 */
package ui

import android.text.Editable
import android.text.TextWatcher
import com.ixlarel.chatbot.assistant.activity.SYCT_LanguageSettingActivity

/** The search field of the language setting screen: narrows the list to the languages whose name holds the text. */
class LanguageSearchWatcher(private val activity: SYCT_LanguageSettingActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        filter(activity, s?.toString().orEmpty())
    }

    companion object {
        @JvmStatic
        fun filter(activity: SYCT_LanguageSettingActivity, query: String) {
            val text = query.trim()
            // A whitespace-only query counts as empty: it clears the flag and restores the full
            // list. Otherwise matching ignores case, so "span" keeps "Spanish". Before the adapter
            // exists, only the flag changes.
            activity.isSearchActive = text.isNotEmpty()
            activity.adapter?.setLanguages(
                if (text.isEmpty()) activity.availableLanguages
                else activity.availableLanguages.filter { it.displayName.contains(text, ignoreCase = true) }
            )
        }
    }
}
