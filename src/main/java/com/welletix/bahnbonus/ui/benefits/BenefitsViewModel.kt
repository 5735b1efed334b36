/*
 * Holds benefit screen state: a benefit's details and a partner's benefit list are each collected
 * in viewModelScope into a private MutableStateFlow, which the UI reads through a read-only
 * StateFlow. Details start as Loading and partner benefits start as Empty, so observers get a
 * value before any request is made. getBenefit returns the repository result directly and leaves
 * this state untouched.
 */
package com.welletix.bahnbonus.ui.benefits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.BenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.benefits.PocResponseDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.benefitsService.BenefitsRepository
import com.welletix.bahnbonus.repos.benefitsService.partners.PartnerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BenefitsViewModel(
    private val benefitsRepository: BenefitsRepository,
    private val partnerRepository: PartnerRepository
) : ViewModel() {

    private val benefitDetailsState =
        MutableStateFlow<DataResource<BenefitDataObject>>(DataResource.Loading)

    val benefitDetails: StateFlow<DataResource<BenefitDataObject>> =
        benefitDetailsState.asStateFlow()

    private val partnerBenefitsState =
        MutableStateFlow<DataResource<List<BenefitDataObject>>>(DataResource.Empty)

    val partnerBenefits: StateFlow<DataResource<List<BenefitDataObject>>> =
        partnerBenefitsState.asStateFlow()

    fun getBenefit(benefitId: String) =
        benefitsRepository.getBenefit(benefitId)

    fun requestBenefitDetailsFromNetwork(benefitId: String) {
        // Collection is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Each call launches a separate coroutine, so repeated calls run side by side and all
            // write into benefitDetailsState.
            benefitsRepository.getBenefitDetails(benefitId)
                .collectSuccessWithInitialLoading(benefitDetailsState)
        }
    }

    fun requestPartnerBenefits(partnerId: String) {
        viewModelScope.launch {
            partnerRepository.getPartnerBenefits(partnerId)
                .collectSuccessWithInitialLoading(partnerBenefitsState)
        }
    }

    fun sendPocResponse(pocResponseDataObject: PocResponseDataObject) {
        // A response that fails canSend is dropped without any state change or error.
        if (pocResponseDataObject.canSend()) {
            viewModelScope.launch {
                benefitsRepository.sendPocResponse(pocResponseDataObject)
            }
        }
    }
}
