/*
 * Drives the digital card screen, which switches between two kinds of content based on the user's
 * loyalty level. start collects the card from the repository. Each successful card re-evaluates
 * its level: a user with no level gets modular page modules, and any other level gets the status
 * benefits wallet. All three flows report into the one shared loadingAndErrorState, so whichever
 * flow emits last decides what that view shows. Each branch cancels its own earlier job before it
 * relaunches, which keeps it to one collector even when the card is emitted again.
 */
package com.welletix.bahnbonus.ui.digitalCard.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.modularPage.ModuleDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.contentService.TextsRepository
import com.welletix.bahnbonus.repos.digitalCard.DigitalCardRepository
import com.welletix.bahnbonus.ui.composablebase.LoadingAndErrorStateViewModel
import com.welletix.bahnbonus.ui.digitalCard.statusBenefits.StatusBenefitsViewModel
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DigitalCardAndWalletScreenViewModel(
    private val modularPageViewModel: ModularPageViewModel,
    private val statusBenefitsViewModel: StatusBenefitsViewModel,
    private val digitalCardRepo: DigitalCardRepository,
    private val textsRepo: TextsRepository
) : ViewModel() {

    var title by mutableStateOf("")
    var subtitle by mutableStateOf("")
    /**
     * Stays null until a card with a non-null level arrives; the UI can tell "not known yet" apart
     * from false.
     */
    var hasLevel by mutableStateOf<Boolean?>(null)
    var walletVisible = mutableStateOf(false)
        private set

    var isLoading by mutableStateOf(false)
    var modules by mutableStateOf(listOf<ModuleDataObject>())
    var wallets by mutableStateOf(listOf<StatusBenefitListItem>())
    var digitalCard by mutableStateOf<DigitalCardDataObject?>(null)
        private set
    /**
     * Kept so that setupModularPage and setupWallet can cancel their previous collection before
     * they start a new one.
     */
    private var modularPageJob: Job? = null
    private var walletJob: Job? = null
    val loadingAndErrorState = LoadingAndErrorStateViewModel()

    /**
     * Loading and any other non-success, non-error states are ignored here, so modules that are
     * already shown stay in place. isLoading is cleared because the wallet spinner does not apply
     * to this branch.
     */
    private fun setupModularPage() {
        isLoading = false
        modularPageJob?.cancel()
        modularPageJob = viewModelScope.launch {
            modularPageViewModel.digitalCardPage.collect { resource ->
                if (resource is DataResource.Success) {
                    modules = resource.data.modules
                    loadingAndErrorState.showContent()
                } else if (resource is DataResource.Error) {
                    loadingAndErrorState.showError(resource.error)
                }
            }
        }
    }

    private fun setupWallet() {
        // A missing key gives an empty title or subtitle instead of null.
        title = textsRepo.currentTexts["digitalcard_statusbenefits_title"] as String? ?: ""
        subtitle = textsRepo.currentTexts["digitalcard_statusbenefits_subtitle"] as String? ?: ""
        // This stays true until the first Success or Error from the benefits stream.
        isLoading = true
        walletJob?.cancel()
        walletJob = viewModelScope.launch {
            statusBenefitsViewModel.getStatusBenefitsLiveData()
                .asFlow()
                .onEach {
                    if (it is DataResource.Success) {
                        wallets = it.data
                        isLoading = false
                        loadingAndErrorState.showContent()
                    } else if (it is DataResource.Error) {
                        isLoading = false
                        loadingAndErrorState.showError(it.error)
                    } else {
                        loadingAndErrorState.showEmpty()
                    }
                }
                .collect()
        }
        // Requested after the collector is launched, so the reloaded LiveData value reaches the
        // onEach above.
        statusBenefitsViewModel.reloadStatusBenefits()
    }

    private fun updateForLevel() {
        // Does nothing when there is no card or the card has no level. NOLEVEL selects the modular
        // page, and every other level selects the wallet.
        digitalCard?.level?.let {
            when (it) {
                LoyaltyLevelDataObject.NOLEVEL -> {
                    hasLevel = false
                    setupModularPage()
                }

                else -> {
                    hasLevel = true
                    setupWallet()
                }
            }
        }
    }

    /**
     * Only clears the repository. Any new card reaches this class only through the flow that start
     * collects.
     */
    fun refresh() {
        digitalCardRepo.clear()
    }

    /**
     * Reloads the benefits before hiding, so the wallet has fresh data the next time it is shown.
     */
    fun hideWallet() {
        statusBenefitsViewModel.reloadStatusBenefits()
        walletVisible.value = false
    }

    /**
     * Each Success stores the card first, because updateForLevel reads digitalCard to pick the
     * branch.
     */
    fun start() {
        viewModelScope.launch {
            digitalCardRepo.getDigitalCard()
                .onEach {
                    when (it) {
                        is DataResource.Loading -> loadingAndErrorState.showLoading()
                        is DataResource.Error -> loadingAndErrorState.showError(it.error)
                        is DataResource.Success -> {
                            digitalCard = it.data
                            updateForLevel()
                        }
                        else -> loadingAndErrorState.showEmpty()
                    }
                }
                .collect()
        }
    }
}
