/*
 * Loads one partner and then that partner's benefits from the repository, exposing both as Compose
 * state. Loading, error and empty states for both requests go through one shared
 * LoadingAndErrorStateViewModel. Partner details are collected first, and only a Success there
 * starts the benefits request.
 */
package com.welletix.bahnbonus.ui.partners

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.benefitsService.partners.PartnerRepository
import com.welletix.bahnbonus.ui.composablebase.LoadingAndErrorStateViewModel
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PartnerDetailsViewModel(
    private val partnerId: String,
    private val partnerRepository: PartnerRepository,
) : ViewModel() {

    /**
     * Both flows write to this one holder, so an error from either flow replaces whatever state
     * the other flow last set.
     */
    val stateViewModel = LoadingAndErrorStateViewModel()

    val partner = mutableStateOf<PartnerDataObject?>(null)
    val benefits = mutableStateOf<List<BenefitDataObject>>(emptyList())

    init {
        viewModelScope.launch {
            // The empty collect only drives the flow, and all handling happens in onEach.
            partnerRepository.getPartnerDetails(partnerId).onEach {
                when (it) {
                    is DataResource.Success -> {
                        partner.value = it.data
                        // Every partner Success launches a separate benefits collection.
                        loadBenefits()
                    }

                    is DataResource.Loading -> stateViewModel.showLoading()
                    is DataResource.Error -> stateViewModel.showError(it.error)
                    else -> stateViewModel.showEmpty()
                }
            }.collect { }
        }
    }

    private fun loadBenefits() {
        viewModelScope.launch {
            partnerRepository.getPartnerBenefits(partnerId).onEach {
                when (it) {
                    is DataResource.Success -> {
                        benefits.value = it.data
                        // Content is shown only here. Benefits Loading is ignored, so the screen
                        // keeps the partner flow's loading state until the benefits arrive.
                        stateViewModel.showContent()
                    }

                    is DataResource.Loading -> Unit
                    is DataResource.Error -> stateViewModel.showError(it.error)
                    else -> stateViewModel.showEmpty()
                }
            }.collect { }
        }
    }
}
