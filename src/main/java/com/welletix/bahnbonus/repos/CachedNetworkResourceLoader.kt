/*
 * Intercepts each network result before it reaches the collector and lets resolveResource save it
 * or substitute cached data, then forwards the resolved value.
 */
package com.welletix.bahnbonus.repos

import kotlinx.coroutines.flow.FlowCollector

abstract class CachedNetworkResourceLoader<RequestType, ResultType>
    : NetworkResourceLoader<RequestType, ResultType>(),
    CachedResourceLoader<RequestType, ResultType> {
    override suspend fun fetchFromNetwork(collector: FlowCollector<DataResource<ResultType>>) {
        super.fetchFromNetwork(object : FlowCollector<DataResource<ResultType>> {
            override suspend fun emit(value: DataResource<ResultType>) {
                val newAction = resolveResource(value)
                val resourceHasChanged = newAction != value

                if (resourceHasChanged) {
                    // A replacement that became a Success (a fallback) sets the flag true, and one
                    // that became an Error sets it false; unchanged values leave it untouched.
                    super@CachedNetworkResourceLoader.skipNextDelay = newAction is DataResource.Success
                }

                collector.emit(newAction)

                // The callback runs only after downstream has received the new value.
                if (resourceHasChanged) {
                    onResourceEmitted(newAction)
                }
            }
        })
    }
}
