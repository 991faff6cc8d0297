package com.lib.api.config

/**
 * Answer of a call to the AI backend, on the main thread: onSuccess with the answer, onFailure with
 * the reason, onUpdate with progress.
 */
interface APXCB {
    fun onSuccess(s: String?)
    fun onFailure(s: String?)
    fun onUpdate(s: String?)
}
