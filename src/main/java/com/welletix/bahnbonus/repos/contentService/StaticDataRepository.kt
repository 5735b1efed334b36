/*
 * Serves one static content page as a flow of DataResource states, reloading it each time
 * EventBus.instance.isLoading emits. Each reload gives a CachedNetworkResourceLoader the stored
 * copy as fallback, the content service call for the page's asset name, and a save back to
 * storage. htmlStaticPage then narrows the StaticData to its text.
 */
package com.welletix.bahnbonus.repos.contentService

import com.welletix.bahnbonus.api.contentService.ContentService
import com.welletix.bahnbonus.api.contentService.StaticData
import com.welletix.bahnbonus.db.contentService.StaticDataStorage
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.repos.CachedNetworkResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class StaticDataRepository(private val contentService: ContentService, private val storage: StaticDataStorage) {

    /**
     * One mutex per repository instance, passed to every triggerReload, so reloads of all pages
     * share it.
     */
    private var mutex: Mutex = Mutex()

    fun htmlStaticPage(contentType: HtmlContentType): Flow<DataResource<String>> =
        staticPage(contentType).map {
            // Empty, Loading and Error states are copied through unchanged; only Success is
            // rebuilt, keeping just the page text.
            when (it) {
                is DataResource.Empty -> it.copy()
                is DataResource.Loading -> it.copy()
                is DataResource.Error -> it.copy()
                is DataResource.Success<StaticData> -> DataResource.Success(it.data.text)
            }
        }.flowOn(Dispatchers.IO)

    // Restarts loading of the page every time the event bus emits.
    fun staticPage(contentType: HtmlContentType): Flow<DataResource<StaticData>> =
        EventBus.instance.isLoading.transformLatest {
            // Starts as Empty so collectors see a state before the loader reports one.
            val dataResource: MutableStateFlow<DataResource<StaticData>> = MutableStateFlow(DataResource.Empty)
            CoroutineScope(Dispatchers.IO).launch {
                object : CachedNetworkResourceLoader<StaticData, StaticData>() {
                    override suspend fun loadFallback(): StaticData? = storage.loadStaticData(contentType)

                    override suspend fun callRemote() = contentService.getStaticData(contentType.assetName)

                    /**
                     * The API object is already StaticData, so it is returned as is.
                     */
                    override fun parseResponse(apiObject: StaticData): StaticData = apiObject

                    override suspend fun save(data: StaticData) {
                        storage.saveStaticData(data, contentType)
                    }
                }.triggerReload(mutex, dataResource)
            }

            // When the bus emits again, transformLatest stops forwarding this state flow and
            // switches to a new one that starts from Empty.
            emitAll(dataResource)
        }
}
