/*
 * Caches partner lists, partner categories and per-partner benefits in StateFlows and fills them
 * through NetworkResourceLoader calls to PartnerService, launched in EventBus's shared scope.
 * Loading of partners and categories is driven by subscriber counts: the first collector triggers
 * a fetch, and losing the last one empties the cache. Public getters wrap the flows in
 * flatMapLatest over EventBus's isLoading signal, so each emission of that signal can start a new
 * request. Detail, form and submission calls return a fresh flow per request that starts Empty and
 * is filled asynchronously, and successful status-sharing submissions are remembered per partner
 * until logout.
 */
package com.welletix.bahnbonus.repos.benefitsService.partners

import androidx.lifecycle.DefaultLifecycleObserver
import com.welletix.bahnbonus.api.benefitsService.PartnerService
import com.welletix.bahnbonus.api.benefitsService.benefits.Benefit
import com.welletix.bahnbonus.api.benefitsService.partners.Partner
import com.welletix.bahnbonus.api.benefitsService.partners.PartnerCategories
import com.welletix.bahnbonus.api.benefitsService.partners.PartnerMin
import com.welletix.bahnbonus.api.fillableForms.FillableForm
import com.welletix.bahnbonus.api.fillableForms.send.FillableFormToSend
import com.welletix.bahnbonus.api.fillableForms.send.FormFieldSubmission
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.toDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerCategoryDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerMinDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.toDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.FillableFormDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FillableFormToSendDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.Response

class PartnerRepository(private val partnerService: PartnerService) : DefaultLifecycleObserver,
    SessionProvider.LogoutStatusListener {

    /**
     * Shared signal from EventBus; every public getter re-runs its flatMapLatest body whenever
     * this emits, and two of them read the emitted value as a Boolean.
     */
    private val isLoading = EventBus.instance.isLoading
    /**
     * Holds benefits for one partner at a time; each getPartnerBenefits call overwrites it,
     * whatever the partnerId.
     */
    private val partnerBenefitsFlow =
        MutableStateFlow<DataResource<List<BenefitDataObject>>>(DataResource.Empty)
    private val partnersFlow = MutableStateFlow<DataResource<List<PartnerMinDataObject>>>(
        DataResource.Empty
    )
    private val categoriesFlow = MutableStateFlow<DataResource<List<PartnerCategoryDataObject>>>(
        DataResource.Empty
    )
    /**
     * Partner IDs whose status-sharing form reached parsing after submission; values are only ever
     * set to true, and the map is emptied on logout.
     */
    private val statusSharingMap = mutableMapOf<String, Boolean>()

    /**
     * Each watcher is launched into EventBus's scope and its Job is not kept, so it runs as long
     * as that scope does.
     */
    init {
        initPartnerBenefitsSink()
        initPartners()
        initPartnerCategories()
    }

    /**
     * The count is mapped to "no subscribers" and deduplicated, so clearing runs once per
     * transition to zero; the initial count of 0 makes it run once at start, on a flow that is
     * already Empty.
     */
    private fun initPartnerBenefitsSink() {
        // clear the benefits once nobody is subscribed anymore
        partnerBenefitsFlow.subscriptionCount
            .map { it == 0 }
            .distinctUntilChanged()
            .onEach {
                if (it) clearPartnerBenefits()
            }
            .launchIn(EventBus.instance.scope)
    }

    private fun initPartnerCategories() {
        loading(categoriesFlow.subscriptionCount) {
            startLoadingPartnerCategories()
        }
    }

    private fun initPartners() {
        loading(partnersFlow.subscriptionCount) {
            startLoadingPartners()
        }
    }

    /**
     * Turns a subscriber count into start and stop actions. Going from 0 to at least one
     * subscriber calls onSubscribed once, and dropping back to 0 empties both partnersFlow and
     * categoriesFlow, whichever count is watched. Example: two collectors of partnersFlow give
     * counts 1 and 2, both map to false, and distinctUntilChanged lets only the first through, so
     * one fetch starts.
     */
    private fun loading(subscriptionCount: StateFlow<Int>, onSubscribed: suspend () -> Unit): Job =
        subscriptionCount
            .map { it == 0 }
            .distinctUntilChanged()
            .onEach {
                if (it) {
                    // no subscribers: clear partners and categories
                    clearPartnersAndCategories()
                } else {
                    onSubscribed()
                }
            }
            .launchIn(EventBus.instance.scope)

    private fun clearPartnerBenefits() {
        partnerBenefitsFlow.value = DataResource.Empty
    }

    private fun clearPartnersAndCategories() {
        partnersFlow.value = DataResource.Empty
        categoriesFlow.value = DataResource.Empty
    }

    /**
     * A getter, so each access builds a new flow. When isLoading emits true and partnersFlow is
     * not Empty, categories are fetched again. Otherwise the cached categoriesFlow is served, and
     * its own first subscriber triggers the fetch through initPartnerCategories.
     */
    val partnerCategories: Flow<DataResource<List<PartnerCategoryDataObject>>>
        get() = isLoading.flatMapLatest { loading ->
            if (loading && partnersFlow.value !is DataResource.Empty)
                startLoadingPartnerCategories()
            categoriesFlow
        }

    /**
     * Returns as soon as the fetch is launched; results land in categoriesFlow, so callers see
     * them by collecting that flow, not by awaiting this call.
     */
    private suspend fun startLoadingPartnerCategories() {
        EventBus.instance.scope.launch {
            object :
                NetworkResourceLoader<PartnerCategories, List<PartnerCategoryDataObject>>() {
                override suspend fun callRemote(): Response<PartnerCategories> {
                    return partnerService.getCategories()
                }

                override fun parseResponse(apiObject: PartnerCategories): List<PartnerCategoryDataObject> =
                    apiObject.categories.map { it.toDataObject() }
            }.fetchFromNetwork(categoriesFlow)
        }
    }

    /**
     * Creates a new flow per call, so requests for different partners share no state; it is
     * returned while still Empty and is filled by the launched loader.
     */
    private suspend fun startLoadingPartnerDetails(partnerId: String): MutableStateFlow<DataResource<PartnerDataObject>> {
        val partnerDetailsFlow =
            MutableStateFlow<DataResource<PartnerDataObject>>(DataResource.Empty)

        EventBus.instance.scope.launch {
            object : NetworkResourceLoader<Partner, PartnerDataObject>() {

                override suspend fun callRemote(): Response<Partner> =
                    partnerService.getPartner(partnerId)

                override fun parseResponse(apiObject: Partner): PartnerDataObject =
                    PartnerDataObject.from(apiObject)
            }.fetchFromNetwork(partnerDetailsFlow)
        }

        return partnerDetailsFlow
    }

    private suspend fun startLoadingStatusSharingForm(partnerId: String): MutableStateFlow<DataResource<FillableFormDataObject>> {
        val formFlow =
            MutableStateFlow<DataResource<FillableFormDataObject>>(DataResource.Empty)

        EventBus.instance.scope.launch {
            object : NetworkResourceLoader<FillableForm, FillableFormDataObject>() {

                override suspend fun callRemote(): Response<FillableForm> =
                    partnerService.getStatusSharingForm(partnerId)

                override fun parseResponse(apiObject: FillableForm): FillableFormDataObject =
                    FillableFormDataObject.from(apiObject)
            }.fetchFromNetwork(formFlow)
        }

        return formFlow
    }

    /**
     * Each isLoading emission issues a new request, and flatMapLatest switches to its flow.
     * Collection of the previous flow stops, but its fetch keeps running in EventBus's scope.
     */
    suspend fun getPartnerDetails(partnerId: String): Flow<DataResource<PartnerDataObject>> =
        isLoading.flatMapLatest {
            startLoadingPartnerDetails(partnerId)
        }

    /**
     * Not launched separately like the other loaders: fetchFromNetwork runs in the caller's
     * coroutine, here the flatMapLatest block of getPartnerBenefits.
     */
    private suspend fun loadPartnerBenefits(partnerId: String) {
        object : NetworkResourceLoader<List<Benefit>, List<BenefitDataObject>>() {

            override suspend fun callRemote(): Response<List<Benefit>> =
                partnerService.getPartnerBenefits(partnerId)

            override fun parseResponse(apiObject: List<Benefit>): List<BenefitDataObject> =
                apiObject.map { benefit -> benefit.toDataObject() }

        }.fetchFromNetwork(partnerBenefitsFlow)
    }

    /**
     * partnerBenefitsFlow is returned only after loadPartnerBenefits returns, and a new isLoading
     * emission cancels a fetch still in progress because it runs inside flatMapLatest.
     */
    fun getPartnerBenefits(partnerId: String): Flow<DataResource<List<BenefitDataObject>>> =
        isLoading.flatMapLatest {
            loadPartnerBenefits(partnerId)
            partnerBenefitsFlow
        }

    suspend fun getStatusSharingForm(partnerId: String): Flow<DataResource<FillableFormDataObject>> =
        isLoading.flatMapLatest {
            startLoadingStatusSharingForm(partnerId)
        }

    suspend fun sendStatusSharingForm(
        partnerId: String, form: FillableFormToSendDataObject
    ): MutableStateFlow<DataResource<Unit>> {
        // Each key/value entry of formFields becomes one FormFieldSubmission, in the iteration
        // order of formFields.
        val formFieldSubmissions =
            form.formFields.map { pair -> FormFieldSubmission(pair.key, pair.value) }
        val fillableFormToSend =
            FillableFormToSend(formFieldSubmissions, form.isConfirmationRequested)
        val statusSharingResult = MutableStateFlow<DataResource<Unit>>(DataResource.Empty)
        EventBus.instance.scope.launch {
            object : NetworkResourceLoader<Unit, Unit>() {

                override suspend fun callRemote() =
                    partnerService.postStatusSharing(partnerId, fillableFormToSend)

                /**
                 * The partner is marked inside parseResponse, so the mark is set only when the
                 * loader reaches parsing; the Unit result carries no data to callers.
                 */
                override fun parseResponse(apiObject: Unit) {
                    statusSharingMap[partnerId] = true

                }
            }.fetchFromNetwork(statusSharingResult)
        }
        return statusSharingResult
    }

    /**
     * Mirrors partnerCategories: a true isLoading emission refetches only when partnersFlow is not
     * Empty, and an Empty list is left to the subscriber-count watcher set up in initPartners.
     */
    fun getPartners(): Flow<DataResource<List<PartnerMinDataObject>>> =
        isLoading.flatMapLatest { loading ->
            if (loading && partnersFlow.value !is DataResource.Empty)
                startLoadingPartners()
            partnersFlow
        }

    /**
     * Public, so callers can also force a refresh; it returns once the fetch is launched and
     * writes into partnersFlow.
     */
    suspend fun startLoadingPartners() {
        EventBus.instance.scope.launch {
            object :
                NetworkResourceLoader<List<PartnerMin>, List<PartnerMinDataObject>>() {
                override suspend fun callRemote(): Response<List<PartnerMin>> {
                    return partnerService.getPartners()
                }

                override fun parseResponse(apiObject: List<PartnerMin>): List<PartnerMinDataObject> =
                    apiObject.map { PartnerMinDataObject.from(it) }

            }.fetchFromNetwork(partnersFlow)
        }
    }

    /**
     * Only the status-sharing marks are reset here; cached partners, categories and benefits are
     * emptied only when their subscribers go away.
     */
    override fun onLogout() {
        statusSharingMap.clear()
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect this repository and are
     * lost on logout.
     */
    fun getStatusSharingMap(): MutableMap<String, Boolean> = statusSharingMap
}
