/*
 * Keeps an id-keyed cache of benefits and loads single benefit details from the network.
 * getBenefitDetails starts a new load each time the event bus loading flow emits, and writes every
 * Success it passes on into the concurrent map. getBenefit then reads that map without suspending.
 * Logout empties the map. PoC responses go straight to the service and are not cached.
 */
package com.welletix.bahnbonus.repos.benefitsService

import androidx.lifecycle.DefaultLifecycleObserver
import com.welletix.bahnbonus.api.benefitsService.BenefitsService
import com.welletix.bahnbonus.api.benefitsService.benefits.Benefit
import com.welletix.bahnbonus.api.benefitsService.benefits.PocResponse
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.PocResponseDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.toDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

class BenefitsRepository(
    private val benefitsService: BenefitsService,
): SessionProvider.LogoutStatusListener, DefaultLifecycleObserver {

    /**
     * Keyed by benefit id, so a later benefit with the same id replaces the earlier entry.
     */
    private val benefitsById: MutableMap<String, BenefitDataObject> = ConcurrentHashMap()

    private fun storeSuccess(success: DataResource.Success<BenefitDataObject>) {
        cacheBenefit(success.data)
    }

    private suspend fun loadBenefitDetails(
        benefitId: String,
    ): MutableStateFlow<DataResource<BenefitDataObject>> {
        val state: MutableStateFlow<DataResource<BenefitDataObject>> = MutableStateFlow(DataResource.Empty)
        // The anonymous loader supplies only the remote call and the mapping from API object to
        // data object, and fetchFromNetwork writes the outcome into state.
        object : NetworkResourceLoader<Benefit, BenefitDataObject>() {
            override suspend fun callRemote(): Response<Benefit> = benefitsService.getBenefit(benefitId)
            override fun parseResponse(apiObject: Benefit) = apiObject.toDataObject()
        }.fetchFromNetwork(state)
        // Each request gets its own state, so requests for different benefitIds do not overwrite
        // each other.
        return state
    }

    /**
     * The isLoading value is ignored. Each emission cancels collection of the previous state flow
     * and starts a new request for the same id.
     */
    fun getBenefitDetails(benefitId: String): Flow<DataResource<BenefitDataObject>> =
        EventBus.instance.isLoading
            .flatMapLatest { isLoading ->
                val state = loadBenefitDetails(benefitId)
                state
        }.onEach { resource ->
            if (resource is DataResource.Success)
                storeSuccess(resource)
        }

    override fun onLogout() {
        // Only the id cache is dropped.
        benefitsById.clear()
    }

    fun getBenefit(benefitId: String): BenefitDataObject? = benefitsById[benefitId]

    fun cacheBenefit(benefit: BenefitDataObject) {
        benefitsById[benefit.id] = benefit
    }

    fun cacheBenefits(benefits: List<BenefitDataObject>) {
        // With duplicate ids in the list, the last one wins.
        benefits.forEach(::cacheBenefit)
    }

    /**
     * CoroutineContext is entrusted to the caller.
     */
    suspend fun sendPocResponse(dataObject: PocResponseDataObject) {
        val response = PocResponse(dataObject.campaignId, dataObject.offerId, dataObject.responseType)
        benefitsService.putPocResponse(response)
    }

}
