/*
 * Exposes the signed-in customer's name as a flow of resources built from the customer
 * repository's customer flow. The name last saved in shared preferences serves as the fallback and
 * is where new names are persisted. Refresh and clear calls are passed on to the customer
 * repository, and logout wipes both the stored name and the customer data.
 */
package com.welletix.bahnbonus.repos.selfService

import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.selfService.CustomerDataObject
import com.welletix.bahnbonus.dataObjects.selfService.UsernameDataObject
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.CachedFlowResourceLoader
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class UsernameRepository internal constructor(
    private val customerRepository: CustomerRepository,
    private val dataStore: SharedPreferencesDataStore
) : SessionProvider.LogoutStatusListener {

    /**
     * Each call builds a new loader, and only the first name, last name and title are kept from
     * the customer object.
     */
    fun observeUsername(): Flow<DataResource<UsernameDataObject>> =
        object : CachedFlowResourceLoader<CustomerDataObject, UsernameDataObject>() {

            override suspend fun loadFallback(): UsernameDataObject? =
                dataStore.username

            override fun parseResponse(apiObject: CustomerDataObject) =
                UsernameDataObject(
                    apiObject.firstName,
                    apiObject.lastName,
                    apiObject.title
                )

            override suspend fun save(usernameObject: UsernameDataObject) {
                dataStore.storeUsername(usernameObject)
            }
        }.fetchFromFlow(customerRepository.getCustomer())

    fun refreshCustomer() {
        customerRepository.reload()
    }

    fun clearCache() {
        // Blocks the calling thread until the stored name is cleared, so it is already gone when
        // this returns.
        runBlocking(EventBus.instance.scope.coroutineContext) { dataStore.clearUsername() }
    }

    fun clearCustomerData() {
        customerRepository.clearCustomer()
    }

    override fun onLogout() {
        clearCache()
        clearCustomerData()
    }
}
