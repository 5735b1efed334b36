/*
 * Connects the notification fragments to UserNotificationsRepository. loadPage asks the repository
 * to reload a page, and fetchNotifications turns that page's flow into LiveData. Clearing the view
 * model resets every page in the repository.
 */
package com.welletix.bahnbonus.ui.usernotifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsPageName
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsRepository
import kotlinx.coroutines.launch

class UserNotificationsViewModel(
    private val repository: UserNotificationsRepository
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()

        repository.resetAllPages()
    }

    fun loadPage(userNotificationsPageName: UserNotificationsPageName){
        repository.reloadNotifications(userNotificationsPageName)
    }

    /**
     * Each call creates a new LiveData with its own collector in viewModelScope. The collector
     * keeps running until the scope is cancelled when the view model is cleared.
     */
    fun fetchNotifications(
        userNotificationsPageName: UserNotificationsPageName
    ):MutableLiveData<DataResource<*>>
    {
        return MutableLiveData<DataResource<*>>().apply {
            viewModelScope.launch {
                // Collection goes through collectSuccessWithInitialLoading, which writes its
                // results into this LiveData.
                repository.observeNotifications(userNotificationsPageName).collectSuccessWithInitialLoading(this@apply)
            }
        }
    }

}
