/*
 * Keeps the latest named texts in memory, loading them through a cached network loader that saves
 * remote results to local storage and otherwise falls back to the stored copy or the fallback
 * repository. A load runs at construction, on logout and whenever the event bus loading flag emits
 * true, with every load sharing one mutex. Successful results pass through a state flow into
 * currentTexts.
 */
package com.welletix.bahnbonus.repos.contentService

import com.welletix.bahnbonus.api.contentService.ContentService
import com.welletix.bahnbonus.api.contentService.NamedText
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.db.contentService.NamedTextStorage
import com.welletix.bahnbonus.repos.CachedNetworkResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.local.NamedTextFallbackRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response

class TextsRepository(
    private val contentService: ContentService,
    private val cacheStorage: NamedTextStorage,
    private val fallbackRepository: NamedTextFallbackRepository
) : SessionProvider.LogoutStatusListener {

    private val textsState = MutableStateFlow<DataResource<NamedText>>(DataResource.Empty)
    private val loadMutex = Mutex(locked = false)

    var currentTexts: NamedText = NamedText()
        private set

    init {
        reload()
        // reload the texts whenever the event bus emits true
        CoroutineScope(Dispatchers.Default).launch {
            EventBus.isLoading.collect {
                if (it) fetchTexts()
            }
        }
        CoroutineScope(Dispatchers.Default).launch {
            // Only Success states update currentTexts, so other states keep the previous texts.
            textsState.filterIsInstance<DataResource.Success<*>>().collect {
                currentTexts = it.data as NamedText
            }
        }
    }

    private suspend fun fetchTexts() = object : CachedNetworkResourceLoader<NamedText, NamedText>() {
        override suspend fun callRemote(): Response<NamedText> = contentService.getTexts()

        override fun parseResponse(apiObject: NamedText): NamedText = apiObject

        override suspend fun save(content: NamedText) = cacheStorage.saveNamedTexts(content)

        // The stored copy wins over the fallback repository.
        override suspend fun loadFallback(): NamedText? = cacheStorage.loadNamedText() ?: fallbackRepository.loadNamedText()
    }.triggerReload(loadMutex, textsState)

    fun getTextsOrFallback(): NamedText {
        // While currentTexts is empty, as before the first successful load, every call asks the
        // fallback repository.
        return currentTexts.takeIf { !it.isEmpty() } ?: fallbackRepository.loadNamedText()
    }

    override fun onLogout() {
        reload()
    }

    /**
     * Returns the launched Job without waiting for the load to finish.
     */
    fun reload() = CoroutineScope(Dispatchers.Default).launch {
        fetchTexts()
    }
}
