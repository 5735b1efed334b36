/*
 * Exposes a user's loyalty level, status points and bonus points as three read-only LiveData
 * streams, each fed by its own repository flow. Construction launches one coroutine per stream in
 * viewModelScope, and each one collects through collectSuccessWithInitialLoading into the matching
 * MutableLiveData. refreshAll only clears the repositories' caches and starts no new collection.
 */
package com.welletix.bahnbonus.ui.dashboard.rewardpoints

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.loyalty.BonusPointsRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusPointsRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DashboardRewardPointsBenefitStatusViewModel(
    val statusRepo: StatusRepository,
    val statusPointsRepo: StatusPointsRepository,
    val bonusPointsRepo: BonusPointsRepository
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Each lazy backing field is created on first access, and the public getters below return that
     * same instance typed as read-only LiveData.
     */
    private val mutableBonusPoints by lazy { MutableLiveData<DataResource<Int>>() }
    private val mutableStatusPoints by lazy { MutableLiveData<DataResource<Int>>() }
    private val mutableStatusLevel by lazy { MutableLiveData<DataResource<LoyaltyLevelDataObject>>() }

    val statusLevelLiveData: LiveData<DataResource<LoyaltyLevelDataObject>>
        get() = mutableStatusLevel

    val statusPointsLiveData: LiveData<DataResource<Int>>
        get() = mutableStatusPoints

    val bonusPointsLiveData: LiveData<DataResource<Int>>
        get() = mutableBonusPoints

    /**
     * Each request launches a separate coroutine, so the three streams load independently and none
     * waits for another to finish.
     */
    init {
        requestStatus()
        requestStatusPoints()
        requestBonusPoints()
    }

    private fun requestBonusPoints() {
        // The collection runs at most until viewModelScope is cancelled when this view model is
        // cleared.
        viewModelScope.launch {
            bonusPointsRepo.getBonus()
                .collectSuccessWithInitialLoading(mutableBonusPoints, true)
        }
    }

    private fun requestStatus() {
        viewModelScope.launch {
            // Only the loyalty level of a successfully loaded status is published
            statusRepo.getStatus()
                .map { if (it is DataResource.Success) DataResource.Success(it.data.level) else DataResource.reduce(it) }
                .collectSuccessWithInitialLoading(mutableStatusLevel, true)
        }
    }

    private fun requestStatusPoints() {
        viewModelScope.launch {
            statusPointsRepo.getStatusPoints()
                .collectSuccessWithInitialLoading(mutableStatusPoints, true)
        }
    }

    /**
     * Only the caches are dropped here; the flows already being collected from init are not
     * restarted by this method.
     */
    fun refreshAll() {
        statusRepo.clearLoyaltyCache()
        statusPointsRepo.clearCache()
        bonusPointsRepo.clearCache()
    }

    /**
     * Takes effect only once this view model is added to a lifecycle as an observer; each resume
     * then clears the caches of all three repositories.
     */
    override fun onResume(owner: LifecycleOwner) {
        refreshAll()
    }
}
