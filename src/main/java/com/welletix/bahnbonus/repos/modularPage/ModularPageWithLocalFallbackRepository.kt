package com.welletix.bahnbonus.repos.modularPage

import com.welletix.bahnbonus.dataObjects.modularPage.ModularPageDataObject
import com.welletix.bahnbonus.persistence.modularPage.ModularPageLocalStorage
import com.welletix.bahnbonus.repos.DataResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ModularPageWithLocalFallbackRepository(
    modularPageRepo: ModularPageRepository,
    dataStore: ModularPageLocalStorage,
) {
    private val modularPageRepository = modularPageRepo
    private val localStorage = dataStore

    /**
     * Builds a Flow for the given page from the api endpoint repository and a local static content fallback,
     * which is used when the api returns an error
     */
    fun getPage(modularPageName: ModularPageName): Flow<DataResource<out ModularPageDataObject>> {
        val pageFlow = modularPageRepository.observeModularPage(modularPageName)
        // An Error is replaced by a Success holding the local static page, so collectors never
        // receive Error from this flow.
        return pageFlow.map { resource ->
            when (resource) {
                is DataResource.Error ->
                    DataResource.Success(localStorage.loadStaticFallback(modularPageName))
                // Rest just passing through
                is DataResource.Success, DataResource.Empty, DataResource.Loading -> resource
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Reloads the page to receive fresh data
     */
    fun refreshPage(modularPageName: ModularPageName) {
        modularPageRepository.reloadPage(modularPageName)
    }
}
