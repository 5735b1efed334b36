package com.welletix.bahnbonus.kotlinExtensions

import androidx.lifecycle.MutableLiveData
import com.welletix.bahnbonus.repos.DataResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

/**
 * Keeps the last successful value once one has arrived: later loading and empty states are
 * swallowed, errors only pass through if [includeErrorsAfterSuccess] is set.
 */
@Suppress("UNCHECKED_CAST")
fun <D> Flow<DataResource<D>>.successWithInitialLoading(
    includeErrorsAfterSuccess: Boolean,
    successTransformer: suspend (DataResource.Success<D>) -> DataResource<D> = { it }
): Flow<DataResource<D>> =
    scan(DataResource.Empty as DataResource<D>) { previous, current ->
        if (current !is DataResource.Success &&
            (current !is DataResource.Loading || previous is DataResource.Success) &&
            (current !is DataResource.Empty || previous is DataResource.Success) &&
            (current !is DataResource.Error || previous is DataResource.Success && !includeErrorsAfterSuccess)
        ) {
            // Returning previous still makes scan emit it again, so a swallowed state repeats the
            // last value downstream instead of vanishing.
            return@scan previous
        }
        if (current !is DataResource.Success) {
            current.copy()
        } else {
            // Whatever the transformer returns becomes previous, so a non-Success result lets
            // later loading and empty states through again.
            successTransformer(current)
        }
    }

/**
 * Collects into [liveData], dropping loading and empty states once the current value is a success;
 * errors after a success only pass through if [includeErrorsAfterSuccess] is set.
 */
suspend inline fun <D> Flow<DataResource<D>>.collectSuccessWithInitialLoading(
    liveData: MutableLiveData<DataResource<D>>,
    includeErrorsAfterSuccess: Boolean = false,
    noinline successTransformer: suspend (DataResource.Success<D>) -> DataResource<D> = { it }
) {
    // The check reads the value last written to liveData, not the previous upstream item. setValue
    // must run on the main thread, so this collector must too.
    filter { resource ->
        resource is DataResource.Success ||
            (resource is DataResource.Loading && liveData.value !is DataResource.Success) ||
            (resource is DataResource.Empty && liveData.value !is DataResource.Success) ||
            (resource is DataResource.Error && (liveData.value !is DataResource.Success || includeErrorsAfterSuccess))
    }
        .map { if (it is DataResource.Success) successTransformer(it) else it.copy() }
        .map { if (it is DataResource.Success) it else it.copy() }
        .collect { liveData.value = it }
}

/**
 * Emits into [stateFlow], dropping loading and empty states once the current value is a success;
 * errors after a success only pass through if [includeErrorsAfterSuccess] is set.
 */
suspend inline fun <D> Flow<DataResource<D>>.collectSuccessWithInitialLoading(
    stateFlow: MutableStateFlow<DataResource<D>>,
    includeErrorsAfterSuccess: Boolean = false,
    noinline successTransformer: suspend (DataResource.Success<D>) -> DataResource<D> = { it }
) {
    // The check reads the current stateFlow value, which other writers may also change. StateFlow
    // drops a value equal to the current one, so repeats are not seen by collectors.
    filter { resource ->
        resource is DataResource.Success ||
            (resource is DataResource.Loading && stateFlow.value !is DataResource.Success) ||
            (resource is DataResource.Empty && stateFlow.value !is DataResource.Success) ||
            (resource is DataResource.Error && (stateFlow.value !is DataResource.Success || includeErrorsAfterSuccess))
    }
        .map { if (it is DataResource.Success) successTransformer(it) else it.copy() }
        .map { if (it is DataResource.Success) it else it.copy() }
        .collect { stateFlow.emit(it) }
}
