/*
 * Holds the email-change state for ChangeMailFragment. emailFlow passes the repository's mail data
 * straight through. getCurrentEmail and updateCustomerEmail both read its current value, so they
 * only produce a real result while it holds a Success. Each update result is pushed into
 * resultFlow, which starts as Empty.
 */
package com.welletix.bahnbonus.ui.account.communication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.selfService.CustomerEmailMarketingDataObject
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChangeMailViewModel(
    emailMarketingRepository: CommunicationRepository,
) : ViewModel() {

    private val repository = emailMarketingRepository

    val emailFlow = repository.mailData

    /**
     * Only updateCustomerEmail writes this; the fragment observes the read-only view below.
     */
    private val _resultFlow = MutableStateFlow<DataResource<*>>(DataResource.Empty)
    val resultFlow: StateFlow<DataResource<*>> = _resultFlow.asStateFlow()

    /**
     * Returns an empty string for any non-Success state and for a Success whose data is null.
     */
    fun getCurrentEmail(): String {
        val statusFlowValue = emailFlow.value
        if (statusFlowValue is DataResource.Success<*>)
            return (statusFlowValue.data as CustomerEmailMarketingDataObject?)?.email ?: ""

        return ""
    }

    fun updateCustomerEmail(newMailAddress: String) {
        viewModelScope.launch {
            val currentValue = emailFlow.value
            if (currentValue is DataResource.Success<*>) {
                val currentSubDataObject = (currentValue.data as CustomerEmailMarketingDataObject?)
                // copy replaces only the email, so the existing marketing permission is sent back
                // unchanged.
                val newSubDataObject = currentSubDataObject?.copy(email = newMailAddress)
                if (newSubDataObject != null) {
                    // collect suspends until the repository flow completes, and each resource it
                    // emits (Loading, Success or Error) replaces resultFlow in turn.
                    repository.updateMail(
                        newSubDataObject.email, newSubDataObject.isMarketingPermission
                    ).collect { updateResource ->
                        _resultFlow.value = updateResource
                    }
                } else {
                    val errorModel = LocalError("mailStatusFlow isn't in Success-State")
                    _resultFlow.value = DataResource.Error(errorModel)
                }
            } else {
                val errorModel = LocalError("mailStatusFlow isn't in Success-State")
                _resultFlow.value = DataResource.Error(errorModel)
            }
        }
    }
}
