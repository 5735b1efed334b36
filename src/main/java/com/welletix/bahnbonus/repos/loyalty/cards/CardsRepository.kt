/*
 * Keeps the user's loyalty cards in a state flow, refreshing them from the loyalty service and
 * caching them in the local database. A status collector started at construction records whether
 * the user holds a loyalty level and fetches cards on every successful status. Lifecycle starts
 * then either refetch or wipe, based on that record, and logout wipes both cache and state. Each
 * fetch drops expired cards and stores the rest; any non-success result falls back to the cached
 * cards, so a fetch only ever publishes Success.
 */
package com.welletix.bahnbonus.repos.loyalty.cards

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welletix.bahnbonus.api.loyalty.LoyaltyService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject
import com.welletix.bahnbonus.dataObjects.cards.CardsDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.db.BahnBonusDb
import com.welletix.bahnbonus.kotlinExtensions.DefaultRetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.retryWithPolicy
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.transfer.parseRemoteError
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

class CardsRepository(
    private val loyaltyService: LoyaltyService,
    private val statusRepo: StatusRepository,
    private val dbDb: BahnBonusDb
) : SessionProvider.LogoutStatusListener, DefaultLifecycleObserver {
    private val mutableState: MutableStateFlow<DataResource<List<CardDetailsDataObject>>> =
        MutableStateFlow(
            DataResource.Empty
        )
    val state: StateFlow<DataResource<List<CardDetailsDataObject>>> =
        mutableState.asStateFlow()


    /**
     * Null until the first status arrives; true only for a successful status whose level is not
     * NOLEVEL, false after a status error.
     */
    private var loggedInState: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    init {
        EventBus.instance.scope.launch {
            // collectLatest cancels a fetch that is still running when a newer status arrives.
            statusRepo.getStatus().collectLatest {
                if (it is DataResource.Success) {
                    loggedInState.value = it.data.level != LoyaltyLevelDataObject.NOLEVEL
                    fetchCards()
                } else if (it is DataResource.Error) {
                    loggedInState.value = false
                }
            }
        }
    }

    private fun clearCache() {
        // Blocks the calling thread until the delete finishes, so the table is empty before
        // resetState runs.
        runBlocking(EventBus.instance.scope.coroutineContext) {
            dbDb.getCardsDao().deleteAllCards()
        }
    }

    private fun filterValid(list: List<CardDetailsDataObject>): List<CardDetailsDataObject> {
        var filteredResults: MutableList<CardDetailsDataObject> = mutableListOf()
        list.forEach { card ->
            if (card.validityEndDate >= LocalDate.now()){
                filteredResults += card
            }
        }
        return filteredResults
    }

    private suspend fun readCachedCards(): List<CardDetailsDataObject> {
        return dbDb.getCardsDao().getAllCards()
    }

    private fun resetState() {
        mutableState.value = DataResource.Empty
    }

    private suspend fun writeCards(list: List<CardDetailsDataObject>) {
        dbDb.getCardsDao().insertCards(list)
    }

    private suspend fun fetchCards() {
        flow {
            // Loading never reaches the state; the map step below turns it into the cached cards.
            emit(DataResource.Loading)
            val response = loyaltyService.getCards()
            val body = response.body()
            if (!response.isSuccessful) {
                val errorStatus = DataResource.Error(parseRemoteError(response))
                emit(errorStatus)
                // HTTP failures are also broadcast on the event bus; conversion errors and thrown
                // exceptions are not.
                EventBus.instance.resourceState.emit(errorStatus)
                return@flow
            }
            val cards = try {
                // A null body reaches the cast and throws, which ends in the conversion LocalError
                // below.
                body?.let { CardsDataObject.from(it) } ?: body as CardsDataObject
            } catch (e: Exception) {
                emit(
                    DataResource.Error(
                        LocalError("can't convert `$body` - $e")
                    )
                )
                return@flow
            }
            emit(DataResource.Success(cards))
        }
            .retryWithPolicy(DefaultRetryPolicy(), DataResource.Error(NoInternetError), true)
            .catch {
                // Exceptions escaping the retry step are logged and turned into a LocalError
                // instead of ending the flow.
                Timber.e(it, "RemoteCall went wrong ${it.cause}")
                emit(DataResource.Error(LocalError(it.toString())))
            }
            .flowOn(Dispatchers.IO)
            .map {  resource ->
                if (resource is DataResource.Success) {
                    // Only the upstream block emits Success, always wrapping a CardsDataObject, so
                    // this cast matches it.
                    val cards = (resource as DataResource.Success<CardsDataObject>).data
                    val filteredCards = filterValid(cards.items)
                    // Only unexpired cards are stored; nothing already in the table is deleted
                    // here, so every read filters again.
                    writeCards(filteredCards)
                    DataResource.Success(filteredCards)
                } else {
                    // without fresh data, fall back to the cached cards
                    val filteredCards = filterValid(readCachedCards())
                    // Loading and every error both land here, so the state shows cached cards
                    // first and keeps showing them if the fetch fails.
                    DataResource.Success(filteredCards)
                }
            }
            .collect {
                mutableState.emit(it)
            }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // While no status has arrived yet (null), neither branch runs and the state is left as it
        // is.
        if (loggedInState.value == true) {
            // The fetch runs in a new scope that is tied neither to the lifecycle owner nor to the
            // event bus scope.
            CoroutineScope(Dispatchers.IO).launch {
                fetchCards()
            }
        } else if (loggedInState.value == false) {
            clearCache()
            resetState()
        }
    }

    override fun onLogout() {
        // Same wipe that onStart performs when the login state is false.
        clearCache()
        resetState()
    }
}
