/*
 * Loads a partner's status sharing form and sends a filled form back through PartnerRepository,
 * exposing each outcome as read-only LiveData. requestStatusSharingForm and sendForm each launch a
 * coroutine in viewModelScope, so the work is cancelled when the ViewModel is cleared. Each feeds
 * its flow into its own MutableLiveData via collectSuccessWithInitialLoading. isSharingEnabled
 * answers synchronously from the repository's status sharing map.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welletix.bahnbonus.dataObjects.fillableForms.FillableFormDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FillableFormToSendDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.benefitsService.partners.PartnerRepository

import kotlinx.coroutines.launch

class StatusSharingViewModel(
	private val partnerRepository: PartnerRepository
) : ViewModel() {

	private val _requestResult = MutableLiveData<DataResource<FillableFormDataObject>>()
	/**
	 * The send result starts as DataResource.Empty, so observers get a value before any send. The
	 * request result has no initial value until the first request.
	 */
	private val _sendResult = MutableLiveData<DataResource<Unit>>(DataResource.Empty)

	fun getRequestResult(): LiveData<DataResource<FillableFormDataObject>> = _requestResult
	fun getSendResult(): LiveData<DataResource<Unit>> = _sendResult


	/**
	 * A partner with no entry counts as disabled. For example, a map holding only "a" to true
	 * gives false for "b".
	 */
	fun isSharingEnabled(partnerId: String) =
		partnerRepository.getStatusSharingMap()[partnerId] ?: false
		

	fun requestStatusSharingForm(partnerId: String) {
		viewModelScope.launch {
			partnerRepository
				.getStatusSharingForm(partnerId)
				.collectSuccessWithInitialLoading(_requestResult, false)
		}
	}

	fun sendForm(
		partnerId: String, statusSharingFormToSend: FillableFormToSendDataObject
	) {
		// Each call starts a separate collection. Repeated sends can run at the same time and
		// write to the same LiveData.
		viewModelScope.launch {
			partnerRepository
				.sendStatusSharingForm(partnerId, statusSharingFormToSend)
				.collectSuccessWithInitialLoading(_sendResult, true)
		}
	}
}
