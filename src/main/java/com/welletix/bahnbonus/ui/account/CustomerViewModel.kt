/*
 * Holds the customer as LiveData of DataResource and starts loading it once, when the view model
 * is created. The repository's customer flow is collected in viewModelScope into the LiveData,
 * with an initial loading state. Reloading only asks the repository to refresh and relies on that
 * same running collection to deliver new values.
 */
package com.welletix.bahnbonus.ui.account

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.selfService.CustomerDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CustomerRepository
import kotlinx.coroutines.launch

class CustomerViewModel(
    val customerRepo: CustomerRepository,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts as Empty, so observers show the empty state before the first load emits.
     */
    private var customerLiveData = MutableLiveData<DataResource<CustomerDataObject>>(DataResource.Empty)

    init {
        loadCustomer()
    }

    val customerData: LiveData<DataResource<CustomerDataObject>>
        get() = customerLiveData

    private fun loadCustomer() {
        viewModelScope.launch {
            customerRepo
                .getCustomer()
                .collectSuccessWithInitialLoading(customerLiveData)
        }
    }

    /**
     * Runs only if this view model is added as an observer to a lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        reloadCustomer()
    }

    fun reloadCustomer() {
        customerRepo.reload()
    }

}
