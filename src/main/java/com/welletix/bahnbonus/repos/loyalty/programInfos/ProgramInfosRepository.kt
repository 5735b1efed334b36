/*
 * Keeps the loyalty program's level borders in a shared state flow, loading them from the loyalty
 * service with stored borders as fallback. Loading starts when the state gains its first
 * subscriber, and the state returns to Empty once the last one leaves. Each load builds a loader
 * object that fetches, maps, saves or falls back, then publishes through triggerReload under one
 * mutex. Logout wipes both stored borders and state.
 */
package com.welletix.bahnbonus.repos.loyalty.programInfos

import com.welletix.bahnbonus.api.loyalty.LoyaltyService
import com.welletix.bahnbonus.api.loyalty.programInfos.ProgramInfos
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.programInfos.LevelBorderDataObject
import com.welletix.bahnbonus.dataObjects.programInfos.ProgramInfosDataObject
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.CachedNetworkResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response

class ProgramInfosRepository(
    private val loyaltyService: LoyaltyService,
    private val dataStore: SharedPreferencesDataStore
) : SessionProvider.LogoutStatusListener {

    /**
     * Empty is the marker getProgramInfos checks before reloading, and the value restored when
     * subscribers drop to zero.
     */
    private val resourceState = MutableStateFlow<DataResource<ProgramInfosDataObject>>(DataResource.Empty)
    /**
     * Shared by every triggerReload call, so loads from the subscriber watcher and from reload()
     * use one lock.
     */
    private val loadMutex = Mutex()

    init {
        // Load when the state gains subscribers, reset it once nobody listens anymore
        resourceState.subscriptionCount
            .map { it == 0 }
            .distinctUntilChanged()
            .onEach { noSubscribers ->
                if (noSubscribers) {
                    resetState()
                } else {
                    // Because of distinctUntilChanged, counts 0, 1, 2, 1 trigger only one load; a
                    // new load needs the count to fall to 0 first.
                    loadProgramInfos()
                }
            }
            .launchIn(EventBus.scope)
    }

    private suspend fun loadProgramInfos()  {
        val loader = object : CachedNetworkResourceLoader<ProgramInfos, ProgramInfosDataObject>() {
            override suspend fun callRemote(): Response<ProgramInfos> {
                return loyaltyService.getProgramInfos()
            }

            override fun parseResponse(apiObject: ProgramInfos): ProgramInfosDataObject {
                // Each border's level id becomes a LoyaltyLevelDataObject and its threshold
                // becomes requiredPoints, keeping the API order.
                return ProgramInfosDataObject(
                    apiObject.levelBorders.map { levelBorder ->
                        LevelBorderDataObject(
                            name = LoyaltyLevelDataObject.from(levelBorder.loyaltyLevel.id),
                            requiredPoints = levelBorder.threshold
                        )
                    }
                )
            }

            override suspend fun save(dataObject: ProgramInfosDataObject) {
                dataStore.storeLevelBorders(dataObject.levelBorders)
            }

            override suspend fun loadFallback(): ProgramInfosDataObject? {
                // Null when nothing is stored, as before a first save or after clearCache.
                val levelBorders = dataStore.levelBorders ?: return null
                return ProgramInfosDataObject(levelBorders)
            }
        }
        loader.triggerReload(loadMutex, resourceState)
    }

    fun clearCache() {
        // Blocks the calling thread until the stored borders are removed.
        runBlocking(EventBus.scope.coroutineContext) {
            dataStore.clearLevelBorders()
        }
    }

    fun getProgramInfos(): Flow<DataResource<ProgramInfosDataObject>> {
        // Only a non-Empty state reloads here, so the first load is left to the subscriber
        // watcher; flatMapLatest swaps the inner flow on each isLoading emission.
        return EventBus.isLoading.flatMapLatest { isLoading ->
            if (isLoading && resourceState.value !is DataResource.Empty) reload()
            resourceState
        }
    }

    fun reload(): Job {
        // Runs in a new scope not tied to the repository; the returned Job lets callers wait for
        // or cancel the load.
        return CoroutineScope(Dispatchers.IO).launch {
            loadProgramInfos()
        }
    }

    fun resetState() {
        resourceState.value = DataResource.Empty
    }

    override fun onLogout() {
        // Clearing storage first means a later fallback load finds no borders from the ended
        // session.
        clearCache()
        resetState()
    }
}
