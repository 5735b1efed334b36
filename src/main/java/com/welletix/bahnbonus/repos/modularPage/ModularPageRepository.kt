/*
 * Keeps one state flow per modular page and fills it from the page service. Watchers registered in
 * init start a fetch when a page's flow gains subscribers and reset it to Empty when the last one
 * leaves. Each fetch requests the page route, adding the RequestModifier header only when reload
 * is true, then converts the modules and drops any that fail. Observers also reload pages that are
 * not Empty each time the event bus loading flag is true. Logout resets every page.
 */
package com.welletix.bahnbonus.repos.modularPage

import com.welletix.bahnbonus.api.modularPage.KubiModularPage
import com.welletix.bahnbonus.api.modularPage.KubiModule
import com.welletix.bahnbonus.api.modularPage.ModularPageService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.modularPage.ModularPageDataObject
import com.welletix.bahnbonus.dataObjects.modularPage.ModuleDataObject
import com.welletix.bahnbonus.dataObjects.modularPage.toDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import com.welletix.bahnbonus.repos.RequestModifier
import com.welletix.bahnbonus.repos.benefitsService.BenefitsRepository
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import retrofit2.Response

class ModularPageRepository(
    private val modularPageService: ModularPageService,
    private val benefitsRepository: BenefitsRepository
) : SessionProvider.LogoutStatusListener {

    /**
     * Gives the module the benefits repository's caching functions. A module that throws is
     * reported to Crashlytics and becomes null, so mapNotNull in parseResponse can drop it without
     * failing the whole page.
     */
    private fun mapToNullableModuleDataObject(module: KubiModule) =
        try {
            module.toDataObject(
                benefitsRepository::cacheBenefit,
                benefitsRepository::cacheBenefits
            )
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
            null
        }

    /**
     * Each page has its own flow, and each flow starts at Empty; getStateFlow is the only mapping
     * from page name to flow.
     */
    private val dashboardState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)
    private val digitalCardState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)
    private val partnersOverviewState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)
    private val aboutBahnBonusState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)
    private val statusLevelSilverState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)
    private val statusLevelGoldState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)
    private val statusLevelPlatinumState = MutableStateFlow<DataResource<ModularPageDataObject>>(DataResource.Empty)

    /**
     * The when has no else branch and covers every entry, so a new ModularPageName entry will not
     * compile until it is given a flow here.
     */
    private fun getStateFlow(pageName: ModularPageName): MutableStateFlow<DataResource<ModularPageDataObject>> {
        return when (pageName) {
            ModularPageName.PAGE_DASHBOARD -> dashboardState
            ModularPageName.PAGE_DIGITAL_CARD -> digitalCardState
            ModularPageName.PAGE_ABOUT_BAHN_BONUS -> aboutBahnBonusState
            ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_SILVER -> statusLevelSilverState
            ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_GOLD -> statusLevelGoldState
            ModularPageName.PAGE_ABOUT_STATUSLEVEL_DETAIL_PLATINUM -> statusLevelPlatinumState
            ModularPageName.PAGE_PARTNERS_OVERVIEW -> partnersOverviewState

        }
    }
    /**
     * Builds a one-off loader and hands it the page's state flow. With reload true the request
     * carries the single header from RequestModifier.headerPair; otherwise the header map is
     * empty. Example: fetchModularPage(PAGE_DIGITAL_CARD, true) requests route digital-card with
     * that one header.
     */
    private suspend fun fetchModularPage(pageName: ModularPageName,
                                           reload: Boolean) =
        object : NetworkResourceLoader<KubiModularPage, ModularPageDataObject>() {
            override suspend fun callRemote(): Response<KubiModularPage> {
                val headers = mutableMapOf<String, String>()
                if (reload) {
                    val header = RequestModifier.headerPair()
                    headers.put(header.first, header.second)
                }
                // pass the additional header here! to reload the page
                return modularPageService.fetchPage(headers.toMap(), pageName.route)
            }

            // The page name is copied unchanged; if every module fails to convert, the page still
            // results with an empty module list.
            override fun parseResponse(apiObject: KubiModularPage) = ModularPageDataObject(
                apiObject.name,
                apiObject.modules.mapNotNull {
                    mapToNullableModuleDataObject(it)
                }
            )
        }.fetchFromNetwork(getStateFlow(pageName))

    fun observeModularPage(pageName: ModularPageName): Flow<DataResource<ModularPageDataObject>> {
        // flatMapLatest switches to the page flow after each isLoading value. A true value first
        // launches a reload, but only for a page that is not Empty; pages never loaded or already
        // reset are left to the subscription watchers in init.
        return EventBus.instance.isLoading.flatMapLatest {
            if (it) {
                if (getStateFlow(pageName).value !is DataResource.Empty) reloadPage(pageName)
            }

            return@flatMapLatest getStateFlow(pageName)
        }
    }

    /**
     * The watchers live in the event bus scope rather than in a scope owned by this instance. At
     * start every count is zero, so each page is reset once. Because of distinctUntilChanged, a
     * fetch runs only when the count leaves zero, not for each added subscriber.
     */
    init {
        // Reset a page once nobody observes it, fetch it again once it is observed.
        ModularPageName.entries.forEach { pageName ->
            getStateFlow(pageName).subscriptionCount.map { it == 0 }.distinctUntilChanged().onEach { empty ->
                if (empty) resetPage(pageName) else fetchModularPage(pageName, false)
            }.launchIn(EventBus.instance.scope)
        }
    }

    /**
     * Launches the fetch in a new Default-dispatcher scope and returns its Job without waiting;
     * with reload left false, no extra header is sent.
     */
    fun reloadPage(pageName: ModularPageName, reload: Boolean = false) = CoroutineScope(Dispatchers.Default).launch {
        fetchModularPage(pageName, reload)
    }

    /**
     * Once a page is Empty, observeModularPage no longer reloads it when the loading flag turns
     * true.
     */
    fun resetPage(pageName: ModularPageName) { getStateFlow(pageName).value = DataResource.Empty }

    fun resetAllPages() { ModularPageName.entries.forEach { resetPage(it) } }

    override fun onLogout() { resetAllPages() }
}
