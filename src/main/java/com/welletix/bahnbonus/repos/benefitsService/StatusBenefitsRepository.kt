/*
 * Keeps the user's loyalty status benefits in a state flow and fills it from the benefits service,
 * with the local DAO as cache and fallback. Loading depends on the loyalty level: a resolved level
 * other than NOLEVEL turns it on, while NOLEVEL or a status error clears the DAO and resets the
 * state to Empty. Reloads start when loading becomes enabled, when the state flow gains its first
 * subscriber, on lifecycle start and on each benefits push update, and API benefits are mapped
 * into data objects before they are saved. Voucher push updates patch the cached rows in place and
 * publish them directly, and logout wipes both cache and state.
 */
package com.welletix.bahnbonus.repos.benefitsService

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.welletix.bahnbonus.api.benefitsService.BenefitsService
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.AlphanumericCode
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.AztecCode
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.BahnCard100
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.InformationPage
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.StatusBenefit
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.VoucherAction
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.InformationPageDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.StatusBenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.ActionVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.AlphanumericCodeVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.AztecCodeVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.BahnCard100VoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.StatusBenefitVoucherUpdateDataObject
import com.welletix.bahnbonus.db.statusBenefits.StatusBenefitsDao
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.repos.CachedNetworkResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response

class StatusBenefitsRepository constructor(
    private val benefitsService: BenefitsService,
    private val statusBenefitsDao: StatusBenefitsDao,
    private val statusRepo: StatusRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
) : SessionProvider.LogoutStatusListener, DefaultLifecycleObserver {

    /**
     * Shared output of every load and every voucher patch. It starts as Empty and goes back to
     * Empty on logout or when loading is turned off.
     */
    private val statusBenefitsState =
        MutableStateFlow<DataResource<List<StatusBenefitDataObject>>>(DataResource.Empty)

    /**
     * Passed to every triggerReload call, so all loads use the same lock.
     */
    private var loadMutex = Mutex()

    // null until the loyalty status has been resolved
    private val loadingEnabled = MutableStateFlow<Boolean?>(null)

    init {
        val scope = EventBus.scope

        scope.launch {
            statusRepo.getStatus().collectLatest {
                if (it is DataResource.Success) {
                    // Loading and other non-final statuses leave loadingEnabled unchanged, so it
                    // keeps its last resolved value.
                    loadingEnabled.value = it.data.level != LoyaltyLevelDataObject.NOLEVEL
                } else if (it is DataResource.Error) {
                    loadingEnabled.value = false
                }
            }
        }

        // A StateFlow does not re-emit a value equal to the one it holds. So a second status that
        // is also above NOLEVEL does not start another reload here.
        loadingEnabled.filterNotNull().onEach {
            if (it)
                reload()
            else {
                clearCache()
                resetState()
            }
        }.launchIn(scope)

        // Reloads only when the count goes from zero to at least one. For example, counts
        // 0,1,2,1,0,1 map to false,true,true,true,false,true, and distinctUntilChanged leaves two
        // true edges, so there are two reloads.
        statusBenefitsState.subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach { ready ->
                if (ready)
                    reload()
            }
            .launchIn(scope)

        subscribeOnMessageEvent()
    }

    private suspend fun startLoading() {
        // Covers both null (status not yet known) and false. Reloads from onStart, new subscribers
        // or push updates therefore do nothing until the user is known to have a level.
        if (loadingEnabled.value != true) return

        // The anonymous loader supplies the cache read, remote call, mapping, staleness test and
        // save. triggerReload receives it together with the shared mutex and statusBenefitsState
        // as its target.
        object : CachedNetworkResourceLoader<List<StatusBenefit>, List<StatusBenefitDataObject>>() {
            override suspend fun loadFallback(): List<StatusBenefitDataObject>? {
                // An empty table is reported as null, meaning there is no fallback, rather than as
                // an empty list.
                val cached = statusBenefitsDao.getAllBenefits()
                return if (cached.isEmpty()) null else cached
            }

            override suspend fun callRemote(): Response<List<StatusBenefit>> =
                benefitsService.getStatusBenefits()

            override fun parseResponse(apiObject: List<StatusBenefit>): List<StatusBenefitDataObject> =
                apiObject.map { toStatusBenefitDataObject(it) }

            /**
             * A successful result with an empty list counts as stale.
             */
            override fun isStale(it: DataResource.Success<List<StatusBenefitDataObject>>): Boolean =
                it.data.isEmpty()

            override suspend fun save(r: List<StatusBenefitDataObject>) {
                // The DAO receives the full set of incoming rows before the new rows are inserted;
                // keep this order.
                statusBenefitsDao.updateBenefits(r)
                statusBenefitsDao.insertBenefits(r)
            }
        }.triggerReload(loadMutex, statusBenefitsState)
    }

    private fun subscribeOnMessageEvent() {
        val scope = EventBus.scope

        scope.launch {
            // collect handles voucher updates one at a time, in the order they arrive.
            pushNotificationsRepository.voucherUpdates.collect {
                updateStatusBenefitVoucherRedeemedState(it)
            }
        }

        scope.launch {
            // The update's content is not read; any benefits update just triggers a reload.
            pushNotificationsRepository.benefitsUpdates.collect {
                reload()
            }
        }
    }

    /**
     * Works on the DAO copy, not on statusBenefitsState. In each benefit, the first voucher with
     * the matching id gets these three fields overwritten, then the whole list is written back and
     * emitted as Success. If nothing matches, the unchanged cache is still rewritten and emitted.
     * This also runs while loadingEnabled is false.
     */
    private suspend fun updateStatusBenefitVoucherRedeemedState(update: StatusBenefitVoucherUpdateDataObject) {
        val cachedBenefits = statusBenefitsDao.getAllBenefits()
        cachedBenefits.forEach { benefit ->
            benefit.vouchers.find { it.id == update.voucherId }?.apply {
                redeemed = update.redeemed
                activeUntil = update.activeUntil
                invalidUntil = update.invalidUntil
            }
        }
        statusBenefitsDao.insertBenefits(cachedBenefits)
        statusBenefitsState.emit(DataResource.Success(cachedBenefits))
    }

    private fun toStatusBenefitDataObject(benefit: StatusBenefit) =
        StatusBenefitDataObject(benefit.id,
            benefit.title,
            vouchers = mutableListOf<VoucherDataObject>().also { list ->
                benefit.vouchers.forEach {

                    // The optional payloads are converted once per component, so the normal branch
                    // and the fallback branch below both use the same objects.
                    mutableListOf<VoucherComponentDataObject>().also { voucherComponents ->
                        it.components.forEach { component ->

                            val alphanumericCodeDataObject = component.alphanumericCode?.let {
                                toAlphanumericCodeDataObject(it)
                            }

                            val aztecCodeDataObject = component.aztecCode?.let {
                                toAztecCodeDataObject(it)
                            }

                            val actionDataObject = component.action?.let {
                                toActionDataObject(it)
                            }

                            val bahnCard100DataObject = component.bahncard?.let {
                                toBahnCard100DataObject(it)
                            }

                            // unknown component types fall back to UNKNOWN
                            try {
                                voucherComponents.add(VoucherComponentDataObject(
                                    VoucherComponentDataObject.VoucherComponentTypeDataObject.from(
                                        component.type.serialName),
                                    alphanumericCodeDataObject,
                                    aztecCodeDataObject,
                                    component.information,
                                    actionDataObject,
                                    bahnCard100DataObject))
                            } catch (e: Exception) {
                                // Any exception from the type lookup or from the constructor lands
                                // here. The component is kept as UNKNOWN with the same payloads
                                // and information.
                                voucherComponents.add(VoucherComponentDataObject(
                                    VoucherComponentDataObject.VoucherComponentTypeDataObject.UNKNOWN,
                                    alphanumericCodeDataObject,
                                    aztecCodeDataObject,
                                    component.information,
                                    actionDataObject,
                                    bahnCard100DataObject))
                            }
                        }

                        // A voucher that ends up with no components is dropped. For example, a
                        // benefit with two vouchers, one of them with no components, keeps only
                        // one voucher.
                        if (voucherComponents.isNotEmpty()) {
                            list.add(VoucherDataObject(it.id,
                                it.redeemed,
                                it.expirationDate,
                                it.invalidUntil,
                                it.activeUntil,
                                voucherComponents))
                        }
                    }
                }
            },
            additionalInformation = benefit.additionalInformations?.let { toInformationPageDataObjects(it) })

    private fun toAlphanumericCodeDataObject(code: AlphanumericCode) =
        AlphanumericCodeVoucherComponentDataObject(code.payload, code.displayIdentifier)

    private fun toAztecCodeDataObject(code: AztecCode) = AztecCodeVoucherComponentDataObject(code.payload,
        code.displayIdentifier,
        code.layers,
        code.errorCorrection)

    private fun toBahnCard100DataObject(card: BahnCard100) =
        BahnCard100VoucherComponentDataObject(card.title, card.text)

    /**
     * Keeps the pages in the same order as the API list.
     */
    private fun toInformationPageDataObjects(list: List<InformationPage>) =
        mutableListOf<InformationPageDataObject>().also {
            list.forEach { page ->
                it.add(InformationPageDataObject(page.title, page.content))
            }
        }

    private fun toActionDataObject(action: VoucherAction) =
        ActionVoucherComponentDataObject(action.title, action.iconIdentifier, action.uri)

    /**
     * Each call launches in a fresh scope on Default rather than in EventBus.scope, so cancelling
     * EventBus.scope does not cancel this load. The returned Job lets a caller wait for or cancel
     * that one load.
     */
    fun reload(): Job {
        return CoroutineScope(Default).launch { startLoading() }
    }

    fun resetState() {
        statusBenefitsState.value = DataResource.Empty
    }

    /**
     * Goes through the same loadingEnabled check as every other reload.
     */
    override fun onStart(owner: LifecycleOwner) {
        reload()
    }

    /**
     * loadingEnabled is left as it is, so a later status change or reload can fill the cache
     * again.
     */
    override fun onLogout() {
        clearCache()
        resetState()
    }

    fun clearCache() {
        // Blocks the calling thread until the delete finishes. Callers such as onLogout therefore
        // reset the state only after the table is empty.
        runBlocking(EventBus.scope.coroutineContext) {
            statusBenefitsDao.deleteAllBenefits()
        }
    }

    /**
     * Reads straight from the DAO and does not depend on loadingEnabled or statusBenefitsState. It
     * first emits Loading, then Success on each change to the row, or Error with a LocalError
     * while no row with that id exists.
     */
    fun getStatusBenefit(statusBenefitId: String): Flow<DataResource<StatusBenefitDataObject>> =
        statusBenefitsDao.observeBenefits(statusBenefitId)
            .map {
                if (it == null)
                    DataResource.Error(LocalError("statusBenefit by id `$statusBenefitId` not found"))
                else
                    DataResource.Success(it)
            }
            .onStart { emit(DataResource.Loading) }
            .flowOn(Default)

    /**
     * Collecting this flow raises subscriptionCount, so the first collector triggers a reload
     * through the init block.
     */
    fun observeStatusBenefits(): Flow<DataResource<List<StatusBenefitDataObject>>> =
        statusBenefitsState

}
