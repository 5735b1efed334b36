/*
 * Keeps the self-service customer profile in a state flow of DataResource and fetches it from the
 * network only while that flow has collectors. The init watcher on subscriptionCount starts a load
 * when the first collector arrives and resets the state to Empty when the last one leaves.
 * getCustomer also starts a reload whenever EventBus.isLoading emits true and data is already
 * present. Every load goes through NetworkResourceLoader.triggerReload with the same mutex and
 * state flow.
 */
package com.welletix.bahnbonus.repos.selfService

import com.welletix.bahnbonus.api.selfService.Customer
import com.welletix.bahnbonus.api.selfService.CustomerTitle
import com.welletix.bahnbonus.api.selfService.SelfService
import com.welletix.bahnbonus.dataObjects.selfService.CustomerDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.NetworkResourceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response

class CustomerRepository(private val selfService: SelfService) {
    private val stateFlow = MutableStateFlow<DataResource<CustomerDataObject>>(DataResource.Empty)
    private var mutex = Mutex(false)

    init {
        // Clear the data when nobody observes it, load it again once someone does
        stateFlow.subscriptionCount.map {
            // Only changes between zero and non-zero count: counts 0,1,2,1,0 map to
            // true,false,false,false,true and become true,false,true after distinctUntilChanged,
            // giving clear, load, clear.
            it == 0
        }.distinctUntilChanged().onEach {
            if (it) clearCustomer() else loadCustomer()
        }.launchIn(EventBus.scope)
    }

    private suspend fun loadCustomer(){
        object : NetworkResourceLoader<Customer, CustomerDataObject>(){
            override suspend fun callRemote(): Response<Customer> = selfService.getCustomerData()

            /**
             * A null title from the API is replaced by CustomerTitle.Empty; every other field is
             * copied as is.
             */
            override fun parseResponse(apiObject: Customer): CustomerDataObject {
                return CustomerDataObject(
                    apiObject.address,
                    apiObject.birthday,
                    apiObject.email,
                    apiObject.firstName,
                    apiObject.lastName,
                    apiObject.phone,
                    apiObject.salutation,
                    apiObject.title ?: CustomerTitle.Empty,
                    apiObject.bcNumber
                )
            }
        }.triggerReload(mutex, stateFlow)
    }

    fun getCustomer(): Flow<DataResource<CustomerDataObject>> {
        return EventBus.isLoading.transformLatest { isLoading ->
            if (isLoading && stateFlow.value !is DataResource.Empty) {
                reload()
            }
            // transformLatest cancels this collection when isLoading emits again, then re-collects
            // from the current value.
            emitAll(stateFlow)
        }
    }
    fun reload(): Job {
        // A fresh scope per call, so cancelling a collector of getCustomer does not cancel a load
        // already started.
        return CoroutineScope(Dispatchers.IO).launch {
            loadCustomer()
        }
    }

    fun clearCustomer() {
        stateFlow.value = DataResource.Empty
    }
}
