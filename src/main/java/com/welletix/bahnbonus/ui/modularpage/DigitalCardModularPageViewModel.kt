/*
 * Loads the digital card modular page and exposes it as read-only LiveData. A coroutine started on
 * construction collects the repository's page flow through FilteringFlow, which wraps each
 * downstream collector in a FilteringCollector. Updates that pass go to ResultSink and on to the
 * backing MutableLiveData. This filter holds no reference to the live data, so it never forwards a
 * loading update. reload triggers a repository refresh on resume.
 */
package com.welletix.bahnbonus.ui.modularpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.RepositoryProvider
import data.Resource
import data.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.ModularPage

class DigitalCardModularPageViewModel : ViewModel(), LifecycleObserver
{
    // Built lazily, and it must stay declared above init, which reads it during construction.
    private val mutableLiveData: MutableLiveData<Resource<ModularPage>> by lazy(LiveDataFactory)

    val liveData: LiveData<Resource<ModularPage>>
        get() = mutableLiveData

    init {
        requestDigitalCardModularPage()
    }

    private fun requestDigitalCardModularPage()
    {
        viewModelScope.launch {
            // Collection suspends until the flow completes or viewModelScope is cancelled.
            FilteringFlow(RepositoryProvider.instance.digitalCardRepository.getModularPage())
                .collect(ResultSink(mutableLiveData))
        }
    }

    // This runs only if the object is registered as an observer of a lifecycle.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun reload()
    {
        RepositoryProvider.instance.digitalCardRepository.refresh()
    }

    private object LiveDataFactory : () -> MutableLiveData<Resource<ModularPage>>
    {
        override fun invoke() = MutableLiveData<Resource<ModularPage>>()
    }

    private class ResultSink constructor(private val target: MutableLiveData<Resource<ModularPage>>) :
        FlowCollector<Resource<ModularPage>>
    {
        override suspend fun emit(value: Resource<ModularPage>)
        {
            target.l(value)
        }
    }

    // Passes on only successful updates that carry data
    private class FilteringFlow constructor(private val flow: Flow<Resource<ModularPage>>) : Flow<Resource<ModularPage>>
    {
        override suspend fun collect(collector: FlowCollector<Resource<ModularPage>>)
        {
            flow.collect(FilteringCollector(collector))
        }
    }

    private class FilteringCollector constructor(private val collector: FlowCollector<Resource<ModularPage>>) :
        FlowCollector<Resource<ModularPage>>
    {
        override suspend fun emit(value: Resource<ModularPage>)
        {
            // LOADING updates, any other status and a SUCCESS with null data are all dropped, so
            // every forwarded update carries page data.
            val isCacheResponse = value.status == Status.SUCCESS && value.data != null

            if (isCacheResponse) {
                collector.emit(value)
            }
        }
    }
}
