/*
 * Loads the dashboard modular page and exposes it as read-only LiveData. On construction a
 * coroutine collects the repository's page flow through FilteringFlow, whose FilteringCollector
 * drops unwanted updates before ResultSink passes the rest to the backing MutableLiveData. The
 * filter reads that same MutableLiveData's current value, so what it lets through depends on what
 * was already delivered. reload asks the repository to refresh on resume.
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

class DashboardModularPageViewModel : ViewModel(), LifecycleObserver
{
    // Built on first access by LiveDataFactory. This declaration must stay above the init block,
    // because Kotlin runs initializers in textual order and the delegate would not yet exist when
    // init reads it.
    private val mutableLiveData: MutableLiveData<Resource<ModularPage>> by lazy(LiveDataFactory)

    val liveData: LiveData<Resource<ModularPage>>
        get() = mutableLiveData

    init {
        requestDashboardModularPage()
    }

    private fun requestDashboardModularPage()
    {
        // Collection suspends here until the flow completes or viewModelScope is cancelled when
        // the view model is cleared.
        viewModelScope.launch {
            FilteringFlow(RepositoryProvider.instance.dashboardRepository.getModularPage(), mutableLiveData)
                .collect(ResultSink(mutableLiveData))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun reload()
    {
        // It sets no value itself, so the page changes only when the flow collected in init emits.
        RepositoryProvider.instance.dashboardRepository.refresh()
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

    // Passes on successful updates with data, and loading updates only while no successful result is shown
    private class FilteringFlow constructor(
        private val flow: Flow<Resource<ModularPage>>,
        private val liveData: LiveData<Resource<ModularPage>>
    ) : Flow<Resource<ModularPage>>
    {
        override suspend fun collect(collector: FlowCollector<Resource<ModularPage>>)
        {
            flow.collect(FilteringCollector(collector, liveData))
        }
    }

    private class FilteringCollector constructor(
        private val collector: FlowCollector<Resource<ModularPage>>,
        private val liveData: LiveData<Resource<ModularPage>>
    ) : FlowCollector<Resource<ModularPage>>
    {
        override suspend fun emit(value: Resource<ModularPage>)
        {
            val isCacheResponse = value.status == Status.SUCCESS && value.data != null
            // A null current value also counts as not successful, so the first LOADING passes.
            // Once a SUCCESS is held, later LOADING updates are dropped, and updates with any
            // other status, or a SUCCESS without data, are never passed.
            val isEmptyCacheSignal = value.status == Status.LOADING && liveData.value?.status != Status.SUCCESS

            if (isCacheResponse || isEmptyCacheSignal) {
                collector.emit(value)
            }
        }
    }
}
