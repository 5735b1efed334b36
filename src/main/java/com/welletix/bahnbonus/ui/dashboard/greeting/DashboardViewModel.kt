/*
 * Holds the dashboard greeting state. It loads the customer once at construction and exposes the
 * greeting name and customer. It derives push-teaser visibility from marketing consent, a
 * per-account dismissal date and the system notification setting. Until
 * `refreshNotificationStatus` is called, the notification state stays null and the dismissal date
 * is never read.
 */
package com.welletix.bahnbonus.ui.dashboard.greeting

import android.app.Application
import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.selfService.CustomerDataObject
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import com.welletix.bahnbonus.repos.selfService.CustomerRepository

import java.time.LocalDate

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DashboardViewModel(
    application: Application,
    private val dataStore: SharedPreferencesDataStore,
    private val sessionProvider: SessionProvider,
    private val communicationRepository:
    CommunicationRepository,
    private val customerRepository: CustomerRepository,
) : AndroidViewModel(application) {

    private val greetingState = mutableStateOf("")
    private val customerFlow = MutableStateFlow<CustomerDataObject?>(null)
    private val teaserHidden = MutableStateFlow(false)
    private val notificationsEnabled = MutableStateFlow<Boolean?>(null)
    val transitionState = MutableTransitionState(false)

    private var headerJob: Job? = null
    private var headerClickCount = 0

    val greeting: String
        get() = greetingState.value

    val customer: StateFlow<CustomerDataObject?> = customerFlow.asStateFlow()

    /**
     * Hidden always wins; otherwise the teaser shows unless consent is true and notifications are
     * known to be enabled. For example, consent true with enabled null gives true. The initial
     * value is true until the first combination arrives.
     */
    val pushTeaserVisible: StateFlow<Boolean> = combine(
        communicationRepository.marketingConsent,
        teaserHidden,
        notificationsEnabled,
    ) { consent, hidden, enabled ->
        if (hidden) {
            false
        } else {
            val consentVisible = consent != true
            val systemVisible =
                when (enabled) {
                    true -> false
                    false, null -> true
                }
            consentVisible || systemVisible
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * The stored dismissal date is keyed by the hash of the account id, so each account keeps its
     * own date.
     */
    private val sessionKey: String
        get() = sessionProvider.getCustomerAccountId().hashCode().toString()

    init {
        initGreeting()
    }

    /**
     * Collection runs for the view model's lifetime. Non-success results are ignored, so the
     * greeting and customer keep their last values.
     */
    private fun initGreeting() = viewModelScope.launch {
        customerRepository.getCustomer().collect { result ->
            when (result) {
                is DataResource.Success -> {
                    setGreeting(result.data.buildNameWithTitle())
                    customerFlow.value = result.data
                }

                else -> Unit
            }
        }
    }

    private fun setGreeting(name: String) {
        greetingState.value = name
    }

    /**
     * Without a stored date, `teaserHidden` keeps its current value. With one, the teaser stays
     * hidden only while that date is after today and shows again on the date itself.
     */
    private fun updateTeaserHidden() {
        val date = dataStore.getPushTeaserDate(sessionKey)
        if (date != null) {
            teaserHidden.value = date > LocalDate.now()
        }
    }

    // Counts rapid header clicks; the counter resets two seconds after the last click.
    fun onHeaderClicked() {
        // Cancelling restarts the two-second window from the latest click. Clicks one to three
        // raise the count to 3. The fourth click within the window sets the transition target and
        // starts no new timer.
        headerJob?.cancel()
        if (headerClickCount >= 3) {
            transitionState.targetState = true
            headerClickCount = 0
        } else {
            headerClickCount += 1
            headerJob = viewModelScope.launch {
                delay(2000)
                headerClickCount = 0
            }
        }
    }

    fun reload() {
        customerRepository.reload()
        // Mail data reload is suspending, so it runs in the view model's scope, while customer
        // reload is called directly.
        viewModelScope.launch {
            communicationRepository.reloadMailData()
        }
    }

    fun refreshNotificationStatus(context: Context) {
        notificationsEnabled.value = NotificationManagerCompat.from(context)
            .areNotificationsEnabled()
        // Re-reading the date here lets an expired dismissal reappear when the status is
        // refreshed.
        updateTeaserHidden()
    }

    fun setMarketingConsent(accepted: Boolean) {
        communicationRepository.saveMarketingConsent(accepted)
    }

    // Hides the push teaser for the current account for 60 days.
    fun dismissTeaser() {
        // Dismissing on day D stores D+60. By the check in `updateTeaserHidden`, the teaser
        // returns on D+60.
        val newDate = LocalDate.now().plusDays(60)
        dataStore.setPushTeaserDate(sessionKey, newDate)
        teaserHidden.value = true
    }
}
