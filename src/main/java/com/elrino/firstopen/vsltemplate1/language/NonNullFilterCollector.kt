/*
 * A FlowCollector decorator that FilteredFlowCollectorWrapper places between the source flow and
 * the real collector.
 */
package com.elrino.firstopen.vsltemplate1.language

import kotlinx.coroutines.flow.FlowCollector
import uistate.ResultWrapper

// Passes on only results that carry a payload.
class NonNullFilterCollector<T>(
    private val downstream: FlowCollector<ResultWrapper.DataResult<T>>
) : FlowCollector<ResultWrapper.DataResult<T>> {
    override suspend fun emit(value: ResultWrapper.DataResult<T>) {
        // Null-data results are dropped silently, and the rest reach downstream in their original
        // order.
        if (value.data != null) {
            downstream.emit(value)
        }
    }
}
