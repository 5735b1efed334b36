/*
 * Defines the cache policy for resource loaders. resolveResource persists fresh successes through
 * save, while errors, loading states and stale successes are replaced by loadFallback's result
 * when one exists.
 */
package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.model.errors.DataEmptyError

interface CachedResourceLoader<RequestType, ResultType> {
    suspend fun save(data: ResultType)
    suspend fun loadFallback(): ResultType?

    fun isStale(it: DataResource.Success<ResultType>): Boolean {
        return false
    }

    suspend fun resolveResource(resource: DataResource<ResultType>): DataResource<ResultType> {
        return resource.saveOrLoadFallback()
    }

    // Fresh successes are persisted; anything else is replaced by the cached fallback if there is one.
    private suspend fun DataResource<ResultType>.saveOrLoadFallback(): DataResource<ResultType> {
        return when {
            this !is DataResource.Success<ResultType> -> loadFallback()
                ?.let { DataResource.Success(it) }
                ?: this

            isStale(this) -> loadFallback()
                ?.let { DataResource.Success(it) }
                ?: DataResource.Error(DataEmptyError)

            else -> this.also { save(it.data) }
        }
    }
}
