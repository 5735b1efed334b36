/*
 * Holds a customer's loyalty status and a formatted expiration date as LiveData for the status
 * overview screen. Construction starts a coroutine that collects the repository's status flow into
 * the status LiveData, with an initial loading state. Each result handed to the collector also
 * updates the expiration date before it is posted. Refreshing only clears the repository's loyalty
 * cache.
 */
package com.welletix.bahnbonus.ui.statusOverview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.Status
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * onResume runs only once a lifecycle owner registers this instance as an observer.
 */
class StatusViewModel(private val statusRepository: StatusRepository) :
    ViewModel(),
    DefaultLifecycleObserver {

    /**
     * Both public getters and the update code read through these lazy holders, so they always
     * share one LiveData instance.
     */
    private val statusLazy = lazy { MutableLiveData<DataResource<Status>>() }
    private val expirationDateLazy = lazy { MutableLiveData<DataResource<String?>>() }

    /**
     * Property initializers above run before this block, so the lazy holders already exist when
     * the request starts.
     */
    init {
        requestCustomerStatus()
    }

    private fun updateExpirationDate(resource: DataResource<Status>) {
        with(expirationDateLiveData()) {
            value = when (resource) {
                is DataResource.Success -> {
                    // This when covers every level, so a new level needs its own branch here;
                    // NOLEVEL has no expiration date and gives an error instead.
                    when (resource.data.level) {
                        LoyaltyLevelDataObject.NOLEVEL -> DataResource.Error(LocalError())
                        LoyaltyLevelDataObject.SILVER,
                        LoyaltyLevelDataObject.GOLD,
                        LoyaltyLevelDataObject.PLATINUM -> DataResource.Success(
                            DateTimeFormatter
                                .ofLocalizedDate(FormatStyle.MEDIUM)
                                .format(resource.data.expirationDate)
                        )
                    }
                }
                else -> DataResource.reduce(resource)
            }
        }
    }

    val expirationDate: LiveData<DataResource<String?>>
        get() = expirationDateLiveData()

    private fun expirationDateLiveData() = expirationDateLazy.value

    val status: LiveData<DataResource<Status>>
        get() = statusLiveData()

    private fun statusLiveData() = statusLazy.value

    private fun requestCustomerStatus() {
        viewModelScope.launch {

            // Successful results also update the expiration date before being posted to the status
            statusRepository.getStatus()
                .map { it }
                .collectSuccessWithInitialLoading(statusLiveData()) { success ->
                    updateExpirationDate(success)
                    success
                }
        }
    }

    /**
     * Clears the cache without starting a request itself.
     */
    fun refreshStatus() {
        statusRepository.clearLoyaltyCache()
    }

    override fun onResume(owner: LifecycleOwner) {
        refreshStatus()
    }
}
