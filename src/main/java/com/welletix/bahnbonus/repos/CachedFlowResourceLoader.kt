/*
 * Runs each resource from the inherited flow through resolveResource, so successes get saved and
 * failures may be swapped for cached data. onResourceEmitted fires only when a resource was
 * replaced, and consecutive equal results are emitted once.
 */
package com.welletix.bahnbonus.repos

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

abstract class CachedFlowResourceLoader<RequestType, ResultType>
    : FlowResourceLoader<RequestType, ResultType>(),
    CachedResourceLoader<RequestType, ResultType> {
    override fun fetchFromFlow(source: Flow<DataResource<RequestType>>): Flow<DataResource<ResultType>> {
        return super.fetchFromFlow(source)
            .map {
                resolveResource(it)
                    .also { newResource ->
                        if (it != newResource) {
                            onResourceEmitted(newResource)
                        }
                    }
            }
            .distinctUntilChanged()
    }
}
