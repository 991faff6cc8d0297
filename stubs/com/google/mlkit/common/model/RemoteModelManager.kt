// Stand-in for ML Kit's model manager (com.google.mlkit:common): no model can be fetched here, so a
// "download" only records the model as present on this device; English is always present, as in
// ML Kit.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.nl.translate.TranslateRemoteModel

abstract class RemoteModel(val modelName: String)

class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}

class RemoteModelManager private constructor() {
    private val downloaded = linkedSetOf("en")

    fun isDownloaded(model: RemoteModel): Boolean = synchronized(downloaded) { model.modelName in downloaded }

    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void?> {
        synchronized(downloaded) { downloaded.add(model.modelName) }
        return Tasks.forResult(null)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RemoteModel> getDownloadedModels(type: Class<T>): Task<Set<T>> {
        val names = synchronized(downloaded) { downloaded.toList() }
        val models = if (type == TranslateRemoteModel::class.java)
            names.map { TranslateRemoteModel.Builder(it).build() as T }.toSet() else emptySet()
        return Tasks.forResult(models)
    }

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
