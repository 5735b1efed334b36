/*
 * Publishes status, advised, expiring and forecast point counts as LiveData. Construction starts
 * one coroutine that combines the repository's three point flows, pushes each set of latest values
 * to LiveData and recomputes the forecast. Resuming an observed lifecycle owner clears the
 * repository cache.
 */
package com.welletix.bahnbonus.ui.statusOverview

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusPointsRepository
import kotlin.math.abs
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class StatusPointsViewModel(private val statusPointsRepository: StatusPointsRepository) : ViewModel(), DefaultLifecycleObserver {
    private val _statusPoints by lazy { MutableLiveData<DataResource<Int>>() }
    internal val statusPointsLiveData: LiveData<DataResource<Int>>
        get() = _statusPoints

    private val _forecastPoints by lazy { MutableLiveData<DataResource<Int>>() }
    internal val forecastPointsLiveData: LiveData<DataResource<Int>>
        get() = _forecastPoints

    private val _advisedPoints by lazy {MutableLiveData<DataResource<Int>>() }
    internal val advisedPointsLiveData: LiveData<DataResource<Int>>
        get() = _advisedPoints

    private val _expiringPoints by lazy { MutableLiveData<DataResource<Int>>() }
    internal val expiringPointsLiveData: LiveData<DataResource<Int>>
        get() = _expiringPoints

    init {
        requestAll()
    }

    private fun requestAll() {
        viewModelScope.launch {

            // combine emits only after every flow has produced a value, so until then all four
            // LiveData hold no value.
            combine(
                statusPointsRepository.getStatusPoints(),
                statusPointsRepository.getAdvisedPoints(),
                statusPointsRepository.getExpiringPoints()
            ) { pointsStatus: DataResource<Int>, pointsAdvised: DataResource<Int>, pointsExpiring: DataResource<Int> ->
                _statusPoints.value = pointsStatus
                _advisedPoints.value = pointsAdvised
                _expiringPoints.value = pointsExpiring

                // Expiring points enter as an absolute value, so their sign doesn't matter: status
                // 1200, advised 300 and expiring -150 or 150 both give 1350.
                if (pointsStatus is DataResource.Success && pointsAdvised is DataResource.Success && pointsExpiring is DataResource.Success) {
                    // Forecast: current points plus advised points minus the points about to expire
                    _forecastPoints.value = DataResource.Success(pointsStatus.data + pointsAdvised.data - abs(pointsExpiring.data))
                } else {
                    _forecastPoints.value = DataResource.reduce(pointsStatus, pointsAdvised, pointsExpiring)
                    // Because an Empty result is replaced by Loading, the forecast is never Empty,
                    // even when reduce returns Empty for inputs that are not all Success.
                    if (_forecastPoints.value is DataResource.Empty) {
                        _forecastPoints.value = DataResource.Loading
                    }
                }
            }.collect()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        refresh()
    }

    internal fun refresh() {
        // Only the cache is cleared here; the LiveData change only if the repository flows emit
        // again, through the collection started in init.
        statusPointsRepository.clearCache()
    }
}
