/*
 * Exposes three dashboard values, benefit status, balance and points, as LiveData of Output so the
 * UI can tell success, loading and error apart. The init block launches one collector per cache
 * flow. reload refreshes all three caches on each ON_RESUME. Each collector keeps an earlier
 * success on screen: a loading emission is only published while the current value is not a
 * success, and errors are always published.
 */
package com.welletix.bahnbonus.ui.dashboard

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import benefit.BenefitStatus
import cache.CacheKordinator
import cache.Output
import cache.Status
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DashboardRewardPointsBenefitStatusViewModel : ViewModel(), LifecycleObserver {

    private val points: MutableLiveData<Output<Int?>> by lazy { MutableLiveData<Output<Int?>>() }

    private val benefitStatus by lazy { MutableLiveData<Output<BenefitStatus>>() }

    private val balance: MutableLiveData<Output<Int?>> by lazy { MutableLiveData<Output<Int?>>() }

    val pointsLiveData: LiveData<Output<Int?>>
        get() = points

    val benefitStatusLiveData: LiveData<Output<BenefitStatus>>
        get() = benefitStatus

    val balanceLiveData: LiveData<Output<Int?>>
        get() = balance

    /**
     * Also true while no value has been set yet, so the first loading emission is shown.
     */
    private val isBalanceNotSucess: Boolean
        get() = balanceLiveData.value?.status != Status.SUCCESS

    private val isPointsNotSucess: Boolean
        get() = pointsLiveData.value?.status != Status.SUCCESS

    private val isBenefitStatusNotSucess: Boolean
        get() = benefitStatusLiveData.value?.status != Status.SUCCESS

    init {
        requestData()
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun reload() {
        CacheKordinator.get().benefitStatusPoints().refresh()
        CacheKordinator.get().balance().refresh()
        CacheKordinator.get().points().refresh()
    }

    private fun requestData() {
        viewModelScope.launch {
            CacheKordinator.get().benefitStatusPoints().get().collect {
                if (it.status == Status.SUCCESS && it.data != null) {
                    benefitStatus.value = Output.success(it.data!!.benefitStatus)
                } else if (it.status == Status.ERROR || (it.status == Status.LOADING && isBenefitStatusNotSucess)) {
                    // Wraps the whole cache output, unlike the success branch, which unwraps the
                    // benefit status from the data.
                    benefitStatus.value = Output.error(it)
                }
            }
        }
        viewModelScope.launch {
            CacheKordinator.get().balance().get().collect {
                // The same filter as for benefit status, but the cache Output is stored unchanged.
                // A success with null data is skipped, leaving the previous value.
                if ((it.status == Status.SUCCESS && it.data != null) || it.status == Status.ERROR || (it.status == Status.LOADING && isBalanceNotSucess)) {
                    balance.value = it
                }
            }
        }
        viewModelScope.launch {
            CacheKordinator.get().points().get().collect {
                // Uses the same rule as balance, keyed on the points value's own status, so each
                // stream decides independently.
                if ((it.status == Status.SUCCESS && it.data != null) || it.status == Status.ERROR || (it.status == Status.LOADING && isPointsNotSucess)) {
                    points.value = it
                }
            }
        }
    }

}
