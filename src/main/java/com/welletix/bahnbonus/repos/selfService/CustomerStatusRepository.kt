/*
 * Tracks whether the customer status request succeeded; the state flow carries no payload, only
 * the DataResource state. A successful parse also stores a success flag in
 * SharedPreferencesDataStore. Loading starts when the state flow gains its first collector and the
 * state clears when the last one leaves. A reload also runs when EventBus.isLoading emits true
 * after a load. On logout, as a LogoutStatusListener, the class resets the stored flag and empties
 * the state.
 */
package com.welletix.bahnbonus.repos.selfService

import com.welletix.bahnbonus.api.selfService.SelfService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import com.welletix.bahnbonus.repos.RequestModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response

class CustomerStatusRepository(private val selfService: SelfService,
                               private val dataStore: SharedPreferencesDataStore
) : SessionProvider.LogoutStatusListener {
    private val stateFlow = MutableStateFlow<DataResource<Void?>>(DataResource.Empty)
    private var mutex = Mutex(false)

    init {
        // Clear the status when nobody observes it, load it again once someone does
        stateFlow.subscriptionCount.map {
            // Only changes between zero and non-zero count, so extra collectors do not start more
            // loads.
            it == 0
        }.distinctUntilChanged().onEach {
            if (it) clearStatus() else loadCustomerStatus()
        }.launchIn(EventBus.scope)
    }

    private suspend fun loadCustomerStatus(){
        object : NetworkResourceLoader<Void?, Void?>(){
            override suspend fun callRemote(): Response<Void?> {
                // The version headers are copied into a mutable HashMap that is passed to the
                // status call.
                val versionHeader = HashMap<String, String>()
                versionHeader.putAll(RequestModifier.versionHeaders().toMap())
                // The cast gives the loader the Response<Void?> type it expects.
                return selfService.getCustomerStatus(versionHeader) as Response<Void?>
            }

            override fun parseResponse(v: Void?): Void? {
                // This flag is set here and cleared only by resetStatusFlag.
                dataStore.isLastKnownUserStateSuccess = true
                return null
            }
        }.triggerReload(mutex, stateFlow)
    }

    fun resetStatusFlag() {
        dataStore.isLastKnownUserStateSuccess = false
    }

    fun getCustomerStatus():Flow<DataResource<Void?>> {
        return EventBus.isLoading.transformLatest { isLoading ->
            if (isLoading && stateFlow.value !is DataResource.Empty) {
                reload()
            }
            emitAll(stateFlow)
        }
    }

    fun reload(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            loadCustomerStatus()
        }
    }

    fun clearStatus() {
        stateFlow.value = DataResource.Empty
    }

    /**
     * The flag is reset first, then the state is set to Empty, which also stops getCustomerStatus
     * from reloading until a new load runs.
     */
    override fun onLogout() {
        resetStatusFlag()
        clearStatus()
    }
}
