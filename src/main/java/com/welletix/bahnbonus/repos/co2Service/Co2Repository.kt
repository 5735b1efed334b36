/*
 * Wraps two remote CO2 calls as cold flows that report progress as DataResource values: Loading
 * first, then either Success with the mapped data objects or an Error. A non-successful response
 * is sent both to the collector and to the shared EventBus resource state, while conversion
 * failures reach only the collector. Each flow goes through retryWithPolicy, then a catch that
 * logs and turns any remaining exception into a LocalError. The upstream work runs on
 * Dispatchers.IO, and nothing is requested until the flow is collected.
 */
package com.welletix.bahnbonus.repos.co2Service

import com.welletix.bahnbonus.api.co2Service.Co2Service
import com.welletix.bahnbonus.api.co2Service.Co2StatisticInterval
import com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject
import com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject
import com.welletix.bahnbonus.kotlinExtensions.DefaultRetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.retryWithPolicy
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.transfer.parseRemoteError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class Co2Repository(private val co2Service: Co2Service) {
    suspend fun loadExplanation(
        identifier: String,
        from: String,
        to: String,
    ): Flow<DataResource<List<Co2ExplanationDataObject>>> = flow {
        emit(DataResource.Loading)
        val response = co2Service.getExplanation(identifier, from, to)
        val body = response.body()
        // A failed response ends the flow here, so its body is never converted.
        if (!response.isSuccessful) {
            val error = DataResource.Error(parseRemoteError(response))
            // The same Error instance goes to this collector first and then to the app-wide bus.
            emit(error)
            // Emitting error into the central Event Bus
            EventBus.instance.resourceState.emit(error)
            return@flow
        }

        val explanations = try {
            // A missing body or missing list is turned into an exception, so the catch below
            // reports it the same way as a failure inside from().
            body?.because?.map { position ->
                Co2ExplanationDataObject.from(position)
            } ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.welletix.bahnbonus.dataObjects.co2Service.Co2ExplanationDataObject>")
        } catch (e: Exception) {
            // Unlike a response error, a conversion error is not posted to the EventBus.
            emit(DataResource.Error(LocalError("can't convert `${body}` - $e")))
            return@flow
        }
        emit(DataResource.Success(explanations))
    }.retryWithPolicy(
        retryPolicy = DefaultRetryPolicy(),
        value = DataResource.Error(NoInternetError),
        doRetry = true
    ).catch {
        // Exceptions that get past retryWithPolicy end up here, and the flow completes after this
        // final Error.
        Timber.e(it, "RemoteCall went wrong ${it.cause}")
        emit(DataResource.Error(LocalError(it.toString())))
    }.flowOn(Dispatchers.IO)

    suspend fun loadStatistics(
        interval: Co2StatisticInterval,
        from: String,
        to: String,
        points: Int,
    ): Flow<DataResource<List<Co2StatisticsDataObject>>> = flow {

        emit(DataResource.Loading)
        // Uses the same Loading, Error or Success sequence as loadExplanation, with points passed
        // to the service as given.
        val response = co2Service.getStatistics(interval, from, to, points)
        val body = response.body()
        if (!response.isSuccessful) {
            val error = DataResource.Error(parseRemoteError(response))
            emit(error)
            // Emitting error into the central Event Bus
            EventBus.instance.resourceState.emit(error)
            return@flow
        }

        val statistics = try {
            body?.statistics?.map { e ->
                Co2StatisticsDataObject.from(e)
            } ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.welletix.bahnbonus.dataObjects.co2Service.Co2StatisticsDataObject>")
        } catch (e: Exception) {
            // As in loadExplanation, this error reaches only this flow's collector and not the
            // EventBus.
            emit(DataResource.Error(LocalError("can't convert `$body` - $e")))
            return@flow
        }
        emit(DataResource.Success(statistics))
    }.retryWithPolicy(
        retryPolicy = DefaultRetryPolicy(),
        value = DataResource.Error(NoInternetError),
        doRetry = true
    ).catch {
        Timber.e(it, "RemoteCall went wrong ${it.cause}")
        emit(DataResource.Error(LocalError(it.toString())))
    }.flowOn(Dispatchers.IO)

}
