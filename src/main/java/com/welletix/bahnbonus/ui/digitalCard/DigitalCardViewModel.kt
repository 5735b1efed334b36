/*
 * Exposes the digital card as a StateFlow of DataResource and starts collecting from the
 * repository when the ViewModel is created. refresh only calls the repository's clear. New values
 * reach card only through the flow collected at creation, so refresh must not be relied on to
 * start a new collection.
 */
package com.welletix.bahnbonus.ui.digitalCard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.digitalCard.DigitalCardRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DigitalCardViewModel(
        private val digitalCardRepo: DigitalCardRepository
) : ViewModel(),
        DefaultLifecycleObserver {

    /**
     * Starts as DataResource.Empty and holds that value until the collected flow first emits.
     */
    private val mutableCard by lazy { MutableStateFlow<DataResource<DigitalCardDataObject>>(DataResource.Empty) }
    val card: StateFlow<DataResource<DigitalCardDataObject>> get() = mutableCard

    init {
        startLoading()
    }

    private fun startLoading() {
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            digitalCardRepo.getDigitalCard()
                    .collectSuccessWithInitialLoading(mutableCard, includeErrorsAfterSuccess = true)
        }
    }

    /**
     * This runs only if the ViewModel is registered as a lifecycle observer; each start of that
     * lifecycle then calls refresh.
     */
    override fun onStart(owner: LifecycleOwner) {
        refresh()
    }

    fun refresh() {
        digitalCardRepo.clear()
    }
}
