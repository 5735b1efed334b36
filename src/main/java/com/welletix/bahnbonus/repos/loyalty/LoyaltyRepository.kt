/*
 * Keeps one shared state of loyalty data: it is loaded from the loyalty service when the state
 * gains its first subscriber and reset to Empty when the last subscriber leaves. Each load builds
 * a network loader that fetches the API object and maps it into data objects, then passes the
 * repository's mutex and state to triggerReload. getLoyalty hands out that state and also reloads
 * whenever the event bus reports loading while data is present. A flag on the request modifier
 * adds security-context headers to requests until a successful load clears it.
 */
package com.welletix.bahnbonus.repos.loyalty

import com.welletix.bahnbonus.api.loyalty.LoyaltyService
import com.welletix.bahnbonus.api.loyalty.loyalty.Loyalty
import com.welletix.bahnbonus.api.loyalty.loyalty.LoyaltyStatus
import com.welletix.bahnbonus.api.loyalty.loyalty.StatusLevel
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelInfoDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyStatusDataObject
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response

class LoyaltyRepository constructor(
    private val loyaltyService: LoyaltyService,
    private val apiModifier: RequestModifier
) {
    /**
     * Empty is both the start value and the marker getLoyalty checks to skip reloads.
     */
    private val state: MutableStateFlow<DataResource<LoyaltyDataObject>> =
        MutableStateFlow(DataResource.Empty)
    private var mutex: Mutex = Mutex(false)

    init {
        // Reset when nobody observes the state, load as soon as someone does
        state.subscriptionCount.map { it == 0 }.distinctUntilChanged().onEach {
            if (it)
                resetState()
            else
                loadLoyalty()
        }.launchIn(EventBus.instance.scope)
    }

    /**
     * A null level becomes NOLEVEL; this when has no else branch, so any new StatusLevel constant
     * needs its own branch.
     */
    private fun mapLevel(level: StatusLevel?): LoyaltyLevelDataObject = when (level) {
        StatusLevel.SILBER -> LoyaltyLevelDataObject.SILVER
        StatusLevel.GOLD -> LoyaltyLevelDataObject.GOLD
        StatusLevel.PLATIN -> LoyaltyLevelDataObject.PLATINUM
        null -> LoyaltyLevelDataObject.NOLEVEL
    }

    /**
     * A null status yields null level info rather than a default object.
     */
    private fun LoyaltyStatus?.levelInfoOf() =
        this?.let {
            LoyaltyLevelInfoDataObject(
                it.advisedPoints, it.expiringPoints, it.expirationDate
            )
        }

    private suspend fun loadLoyalty() = object : NetworkResourceLoader<Loyalty, LoyaltyDataObject>() {
        override fun onResourceEmitted(data: DataResource<LoyaltyDataObject>) {
            when (data) {
                is DataResource.Success -> {
                    // Only a success clears the security-context flag. After a failure, the next
                    // load still runs with the flag set.
                    apiModifier.isInvalidateSecurityContext = false
                }
                else -> {}
            }
        }
        override suspend fun callRemote(): Response<Loyalty> {
            // The header map stays empty unless the flag is set.
            return loyaltyService.getLoyalty(HashMap<String, String>().apply {
                if (apiModifier.isInvalidateSecurityContext) {
                    putAll(RequestModifier.invalidateSecurityContextHeaders().toMap())
                }
            })
        }

        // A null status gives NOLEVEL and null level info, while points are read without a null
        // check.
        override fun parseResponse(apiObject: Loyalty): LoyaltyDataObject = apiObject.let {
            LoyaltyDataObject(
                it.accountNumber,
                it.points.bonus,
                LoyaltyStatusDataObject(
                    it.points.status,
                    mapLevel(it.status?.level),
                    it.status.levelInfoOf()
                )

            )
        }
    }.triggerReload(mutex, state)


    /**
     * Each isLoading value switches back to the same state; with an Empty state no reload runs
     * here, and the subscription-driven load fills it instead.
     */
    fun getLoyalty(): Flow<DataResource<LoyaltyDataObject>> =
        EventBus.instance.isLoading.flatMapLatest { isLoading ->
            if (isLoading && state.value !is DataResource.Empty)
                reload()
            state
        }

    /**
     * Runs on a new scope that nothing else cancels; the returned Job is the only handle to wait
     * on or cancel it.
     */
    fun reload(): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            loadLoyalty()
        }
    }

    fun resetState() {
        state.value = DataResource.Empty
    }
}
