/*
 * Exposes level borders from the program infos as LiveData. Construction starts collecting the
 * repository's program-info flow, mapping a Success to its levelBorders list and passing any other
 * state through DataResource.reduce. Each resume of an observed lifecycle owner calls refresh,
 * which asks the repository to reload.
 */
package com.welletix.bahnbonus.ui.statusOverview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.dataObjects.programInfos.LevelBorderDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.programInfos.ProgramInfosRepository
import kotlinx.coroutines.launch

class StatusLevelBorderViewModel(private val programInfoRepository: ProgramInfosRepository) : ViewModel(), DefaultLifecycleObserver {
    private val _levelBorders by lazy { MutableLiveData<DataResource<List<LevelBorderDataObject>>>() }
    val levelBordersLiveData: LiveData<DataResource<List<LevelBorderDataObject>>>
        get() = _levelBorders
    init {
        requestProgramInfo()
    }

    private fun requestProgramInfo() {
        viewModelScope.launch {
            // Collection lasts until the flow completes or viewModelScope is cancelled, so any
            // value the flow emits after a reload updates the same LiveData.
            programInfoRepository.getProgramInfos().collect {
                if (it is DataResource.Success) {
                    _levelBorders.value = DataResource.Success(it.data.levelBorders)
                } else {
                    _levelBorders.value = DataResource.reduce(it)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        refresh()
    }

    internal fun refresh() {
        programInfoRepository.reload()
    }
}
