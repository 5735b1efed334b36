/*
 * Turns a flow of request resources into result resources on the default dispatcher, parsing
 * successes with parseResponse and passing each mapped item to onResourceEmitted.
 */
package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.model.errors.LocalError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

abstract class FlowResourceLoader<RequestType, ResultType> : ResourceLoader<RequestType, ResultType> {

    open fun fetchFromFlow(
        source: Flow<DataResource<RequestType>>
    ): Flow<DataResource<ResultType>> {
        // Conflating before and after mapping lets a slow parse or collector skip intermediate
        // items, so only the newest value is handled.
        return source
            .conflate()
            .map { resource ->
                if (resource is DataResource.Success) {
                    try {
                        DataResource.Success(parseResponse(resource.data))
                    } catch (e: Exception) {
                        DataResource.Error(
                            LocalError("can't convert `${resource.data}` - $e")
                        )
                    }
                }
                else {
                    resource.copy() as DataResource<ResultType>
                }
            }
            .conflate()
            .onEach(::onResourceEmitted)
            .flowOn(Dispatchers.Default)
    }
}
