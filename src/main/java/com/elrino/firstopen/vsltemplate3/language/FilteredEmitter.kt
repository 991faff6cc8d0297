/*
 * Filters emissions: each value is cast to DataResult, which throws for any other type, and goes
 * downstream only if its data is non-null.
 */
package com.elrino.firstopen.vsltemplate3.language

import kotlinx.coroutines.flow.FlowCollector
import uistate.ResultWrapper

// Passes on only results that carry data.
internal class FilteredEmitter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val result = value as ResultWrapper.DataResult<*>
        if (result.data != null) {
            downstream.emit(value)
        }
    }
}
