/*
 * Exposes the customer status from CustomerStatusRepository as LiveData, starting collection as
 * soon as the view model is created, and asks the repository to reload on onPause and on refresh.
 */
package com.welletix.bahnbonus.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CustomerStatusRepository
import kotlinx.coroutines.launch

class CustomerStatusViewModel(
    private val customerStatusRepo: CustomerStatusRepository,
) : ViewModel(), DefaultLifecycleObserver {
    private val mutableCustomerStatus: MutableLiveData<DataResource<Any?>> by lazy {
        // Starts as DataResource.Empty, so observers get a value before the first emission
        // arrives.
        MutableLiveData(DataResource.Empty)
    }

    val customerStatus: LiveData<DataResource<Any?>>
        get() = mutableCustomerStatus

    init {
        requestData()
    }

    private fun requestData() {
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            customerStatusRepo.getCustomerStatus().collectSuccessWithInitialLoading(
                mutableCustomerStatus,
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        this.refresh()
    }

    fun refresh() {
        customerStatusRepo.reload()
    }
}
