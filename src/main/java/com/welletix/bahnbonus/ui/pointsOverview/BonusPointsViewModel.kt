/*
 * Exposes the repository's bonus point flow as LiveData, starting collection once at construction
 * and keeping it in viewModelScope until the view model is cleared. As a lifecycle observer, each
 * start clears the repository cache.
 */
package com.welletix.bahnbonus.ui.pointsOverview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.loyalty.BonusPointsRepository
import kotlinx.coroutines.launch

class BonusPointsViewModel(
        val bonusPointsRepo: BonusPointsRepository,
) : ViewModel(), DefaultLifecycleObserver {
    private val mutableBonusPoints: MutableLiveData<DataResource<Int>> by lazy { MutableLiveData<DataResource<Int>>() }
    val bonusPoints: LiveData<DataResource<Int>>
        get() = mutableBonusPoints

    init {
        requestData()
    }

    override fun onStart(owner: LifecycleOwner) {
        refresh()
    }

    private fun refresh() {
        // Only clears the cache, so any new value must arrive through the flow already collected
        // in requestData.
        bonusPointsRepo.clearCache()
    }

    private fun requestData() {
        viewModelScope.launch {
            // Each emitted DataResource replaces the LiveData value; viewModelScope runs on the
            // main dispatcher, which setting value directly requires.
            bonusPointsRepo.getBonus().collect { bonusPointsResult ->
                mutableBonusPoints.value = bonusPointsResult
            }
        }
    }
}
