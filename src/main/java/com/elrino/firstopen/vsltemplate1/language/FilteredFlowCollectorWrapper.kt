/*
 * Adapts a StateFlow of language results into a Flow. Each emission passes through
 * NonNullFilterCollector, so collectors only ever see results whose data is non-null.
 */
package com.elrino.firstopen.vsltemplate1.language

import com.elrino.firstopen.vsltemplate1.model.VslFOLanguageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import uistate.ResultWrapper

class FilteredFlowCollectorWrapper constructor(
    private val source: StateFlow<ResultWrapper.DataResult<VslFOLanguageModel>>

) : Flow<ResultWrapper.DataResult<VslFOLanguageModel>> {
    override suspend fun collect(collector: FlowCollector<ResultWrapper.DataResult<VslFOLanguageModel>>) {
        // StateFlow collection never completes, so this suspends until the collecting coroutine is
        // cancelled.
        source.collect(NonNullFilterCollector(collector))
    }
}
