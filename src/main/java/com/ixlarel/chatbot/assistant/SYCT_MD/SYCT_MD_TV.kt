package com.ixlarel.chatbot.assistant.SYCT_MD

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale

/**
 * The translation view model: the languages a user can pick, sorted by their name in the device
 * locale, and the language models ready for translation (codes), delivered as LiveData.
 */
class SYCT_MD_TV : ViewModel() {
    val availableLanguages: List<Language> =
        Locale.getISOLanguages().map { Language(it) }.sorted()

    @JvmField
    val availableModels = MutableLiveData<List<String>>(availableLanguages.map { it.code })

    class Language(val code: String) : Comparable<Language> {
        val displayName: String
            get() = Locale(code).displayName

        override fun compareTo(other: Language) = displayName.compareTo(other.displayName)

        override fun equals(other: Any?) = other is Language && other.code == code

        override fun hashCode() = code.hashCode()

        override fun toString() = "$code - $displayName"
    }
}
