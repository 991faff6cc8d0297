package com.ixlarel.chatbot.assistant.SYCT_MD

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import java.util.Locale

/**
 * The translation view model over the on-device translation engine: the languages it can
 * translate, sorted by their name in the device locale, the language models on the device
 * (codes, as LiveData), and translation from one language code to another.
 */
class SYCT_MD_TV : ViewModel() {
    val availableLanguages: List<Language> =
        TranslateLanguage.getAllLanguages().map { Language(it) }.sorted()

    @JvmField
    val availableModels = MutableLiveData<List<String>>()

    private val translators = HashMap<String, Translator>()

    init {
        fetchDownloadedModels()
    }

    /** Posts the codes of the language models now on the device to [availableModels]. */
    fun fetchDownloadedModels() {
        RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models -> availableModels.value = models.map { it.language }.sorted() }
    }

    /** Translates [text] from [source] to [target], fetching their language models first if needed. */
    fun translate(text: String, source: String, target: String): Task<String> {
        val translator = translators.getOrPut("$source-$target") {
            Translation.getClient(
                TranslatorOptions.Builder().setSourceLanguage(source).setTargetLanguage(target).build()
            )
        }
        return translator.downloadModelIfNeeded().onSuccessTask {
            fetchDownloadedModels()
            translator.translate(text)
        }
    }

    override fun onCleared() {
        translators.values.forEach { it.close() }
        translators.clear()
    }

    class Language(val code: String) : Comparable<Language> {
        val displayName: String
            get() = Locale(code).displayName

        override fun compareTo(other: Language) = displayName.compareTo(other.displayName)

        override fun equals(other: Any?) = other is Language && other.code == code

        override fun hashCode() = code.hashCode()

        override fun toString() = "$code - $displayName"
    }
}
