package uistate

/** A screen state of the first-open SDK; a language screen's selection is a [DataResult]. */
sealed interface ResultWrapper {
    /** Holds a value, or null while there is none (e.g. no language chosen yet). */
    data class DataResult<T>(val data: T?) : ResultWrapper
}
