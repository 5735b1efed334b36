/*
 * Puts a local store in front of the in-memory page flows so a page can be shown from its last
 * saved copy. observePage feeds the repository's flow into a cached loader. The loader falls back
 * to the stored page, saves pages it receives and treats a page without modules as stale. On
 * logout the store is cleared before the page states are reset.
 */
package com.welletix.bahnbonus.repos.modularPage

import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.modularPage.ModularPageDataObject
import com.welletix.bahnbonus.persistence.modularPage.ModularPageLocalStorage
import com.welletix.bahnbonus.repos.CachedFlowResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class ModularPageWithDataStoreRepository(
    private val modularPageRepo: ModularPageRepository,
    private val dataStore: ModularPageLocalStorage
) : SessionProvider.LogoutStatusListener {

    /**
     * Blocks the calling thread until the store is cleared, running in the event bus scope's
     * coroutine context.
     */
    fun clearCache() {
        runBlocking(EventBus.instance.scope.coroutineContext) {
            dataStore.clear()
        }
    }

    fun observePage(modularPageName: ModularPageName): Flow<DataResource<ModularPageDataObject>> {
        return object : CachedFlowResourceLoader<ModularPageDataObject, ModularPageDataObject>() {
            override suspend fun loadFallback(): ModularPageDataObject? {
                return dataStore.load(modularPageName)
            }

            /**
             * A page with no modules counts as stale, for example when every module failed to
             * convert in the repository.
             */
            override fun isStale(success: DataResource.Success<ModularPageDataObject>) =
                success.data.modules.isEmpty()

            override fun parseResponse(apiObject: ModularPageDataObject): ModularPageDataObject {
                return apiObject
            }

            override suspend fun save(dataObject: ModularPageDataObject) {
                dataStore.save(modularPageName, dataObject)
            }

        }.fetchFromFlow(modularPageRepo.observeModularPage(modularPageName))
    }

    fun refreshPage(modularPageName: ModularPageName) { modularPageRepo.reloadPage(modularPageName) }

    /**
     * Only sets the in-memory states back to Empty; the local store is left as it is.
     */
    fun refreshAllPages() { modularPageRepo.resetAllPages() }

    override fun onLogout() {
        clearCache()
        refreshAllPages()
    }
}
