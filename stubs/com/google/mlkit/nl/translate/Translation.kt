// Stand-in for ML Kit on-device translation (com.google.mlkit:translate): translation models are not
// served for these machines, so a translator fetches its two language models through the model
// manager stand-in and "translates" by marking the text with the target language code
// ("Good morning" to es gives "[es] Good morning"); it keeps no word lists.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModel
import com.google.mlkit.common.model.RemoteModelManager

object TranslateLanguage {
    private val ALL = listOf(
        "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
        "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
        "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
        "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"
    )

    @JvmStatic
    fun getAllLanguages(): List<String> = ALL
}

class TranslateRemoteModel private constructor(val language: String) : RemoteModel(language) {
    class Builder(private val language: String) {
        fun build() = TranslateRemoteModel(language)
    }
}

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = "en"
        private var target = "en"
        fun setSourceLanguage(language: String) = apply { source = language }
        fun setTargetLanguage(language: String) = apply { target = language }
        fun build() = TranslatorOptions(source, target)
    }
}

class Translator internal constructor(private val options: TranslatorOptions) {
    private val models = listOf(options.sourceLanguage, options.targetLanguage)
        .map { TranslateRemoteModel.Builder(it).build() }
    private var closed = false

    fun downloadModelIfNeeded(): Task<Void?> {
        val manager = RemoteModelManager.getInstance()
        models.filterNot { manager.isDownloaded(it) }
            .forEach { manager.download(it, DownloadConditions.Builder().build()) }
        return Tasks.forResult(null)
    }

    fun translate(text: String): Task<String> = when {
        closed -> Tasks.forException(IllegalStateException("Translator has been closed"))
        !models.all { RemoteModelManager.getInstance().isDownloaded(it) } ->
            Tasks.forException(IllegalStateException("Translation model is not downloaded"))
        else -> Tasks.forResult("[" + options.targetLanguage + "] " + text)
    }

    fun close() {
        closed = true
    }
}

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions) = Translator(options)
}
