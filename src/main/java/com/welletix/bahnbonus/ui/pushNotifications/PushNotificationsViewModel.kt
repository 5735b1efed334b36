/*
 * Forwards device registration and unregistration for push notifications to
 * PushNotificationsRepository, each in a coroutine on viewModelScope that is cancelled when the
 * ViewModel is cleared. Only unregistration results reach the exposed state flow.
 */
package com.welletix.bahnbonus.ui.pushNotifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.api.messageService.messages.DeviceRegistration
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PushNotificationsViewModel(
  val pushNotificationsRepository: PushNotificationsRepository
) : ViewModel() {

  private val mutableState = MutableStateFlow<DataResource<*>>(DataResource.Empty)
  val state: StateFlow<DataResource<*>> = mutableState

  fun registerDevice(deviceRegistration: DeviceRegistration): Job =
    viewModelScope.launch {
      // Calling collect() with no action just drains the flow so the repository work runs; every
      // emitted value is discarded.
      pushNotificationsRepository.registerDevice(deviceRegistration).collect()
    }

  fun unregisterDevice(deviceToken: String): Job =
    viewModelScope.launch {
      // Each emitted DataResource replaces the state value, so observers see every step the
      // repository reports.
      pushNotificationsRepository.unregisterDevice(deviceToken).collect { mutableState.emit(it) }
    }
}
