/*
 * Wraps the language result flow so that its collectors see only DataResult values whose data is
 * non-null.
 */
package com.elrino.firstopen.vsltemplate3.language

import com.elrino.firstopen.vsltemplate3.model.VslTemplate3LanguageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uistate.ResultWrapper

internal class LanguageFlowCollector(
    private val upstream: Flow<ResultWrapper.DataResult<VslTemplate3LanguageModel>>
) : Flow<ResultWrapper.DataResult<VslTemplate3LanguageModel>> {

    override suspend fun collect(collector: FlowCollector<ResultWrapper.DataResult<VslTemplate3LanguageModel>>) {
        // Each collect starts a new upstream collection that routes every emission through a
        // FilteredEmitter.
        upstream.collect(FilteredEmitter(collector))
    }
}
