/*
 * Keeps a dashboard greeting string for the UI in a LiveData that starts with a default welcome
 * text. The init block starts collecting the customer cache flow. Each successful emission that
 * carries a customer is turned into a new greeting by formatGreeting. reload, tied to ON_RESUME,
 * asks the customer cache to refresh so the running collector can pick up newer data.
 */
package com.welletix.bahnbonus.ui.dashboard

import android.app.Application
import android.content.res.Resources
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import cache.CacheKordinator
import cache.Status
import com.welletix.bahnbonus.KubiApp
import com.welletix.bahnbonus.R
import customer.Customer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class DashboardGreetingViewModel(application: Application) : AndroidViewModel(application),
    LifecycleObserver {

    /**
     * Seeded with the default welcome resource, so observers get text before any customer has
     * arrived.
     */
    private val greeting: MutableLiveData<String>
            by lazy { MutableLiveData(getApplication<KubiApp>().resources.getString(R.string.bb_dashboard_welcome_default)) }

    val greetingLiveData: LiveData<String>
        get() = greeting

    init {
        requestCustomerInfo()
    }

    private fun requestCustomerInfo() {
        viewModelScope.launch {
            // Loading, error and data-less emissions are dropped here, so the last greeting stays
            // visible instead of being cleared.
            CacheKordinator.get().customer().get().filter {
                it.status == Status.SUCCESS && it.data != null
            }.collect {
                val resources = getApplication<KubiApp>().resources
                // viewModelScope runs on the main dispatcher, which allows setting value directly
                // rather than calling postValue.
                greeting.value = formatGreeting(resources, it.data!!)
            }
        }
    }

    @VisibleForTesting
    fun formatGreeting(resources: Resources, customer: Customer): String {
        return StringBuilder().apply {
            // The customer id is only shown when it is present and not blank
            val addCustomerId = (customer.customerId != null) and customer.customerId.toString().isNotBlank()
            if (customer.salutation == null) {
                append(resources.getString(R.string.bb_dashboard_welcome_unknown))
                if (addCustomerId.not()) {
                    append(" ")
                    append(customer.firstName)
                } else {
                    append(" ")
                    append(customer.customerId.toString())
                }
            } else {
                append(customer.salutation!!.getDashboardSalutation())
                append(" ")
                append(customer.salutation!!.name)
                if (addCustomerId) {
                    append(" ")
                    append(customer.customerId.toString())
                }
            }
            // Runs in both branches, so the last name is always appended, even when it is null.
            append(" ")
            append(customer.lastName)
        }.toString()
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun reload() {
        // Only requests a refresh; any new value reaches the greeting through the collector
        // started in init.
        CacheKordinator.get().customer().refresh()
    }
}
