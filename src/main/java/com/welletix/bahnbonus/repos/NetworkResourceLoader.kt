package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.transfer.RemoteErrorParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response
import timber.log.Timber

abstract class NetworkResourceLoader<RequestType, ResultType> :
    ResourceLoader<RequestType, ResultType> {


    // region Attributes
    abstract suspend fun callRemote(): Response<RequestType>
    // endregion

    // region Initialisation
    protected var skipNextDelay = false
    // endregion

    // region Workers
    open suspend fun fetchFromNetwork(collector: FlowCollector<DataResource<ResultType>>) {
        // wrap the collector so every emitted value is also passed to onResourceEmitted
        val wrappedSink = object : FlowCollector<DataResource<ResultType>> {
            // The downstream collector receives each value before the onResourceEmitted hook runs.
            override suspend fun emit(value: DataResource<ResultType>) {
                collector.emit(value)
                onResourceEmitted(value)
            }
        }
        try {
            // bail out early without internet
            if (!EventBus.instance.isReady.value) {
                Timber.d("detected no internet")
                // When offline, only this Error is emitted: no Loading state and no remote call.
                wrappedSink.emit(DataResource.Error(NoInternetError))
                return
            }

            // signal the loading state
            wrappedSink.emit(DataResource.Loading)

            // do the real work
            val apiResponse = callRemote()

            // read the body and log the headers
            val originalBody = apiResponse.body()
            val headers = apiResponse.headers()
            Timber.d(headers.toString())

            if (!apiResponse.isSuccessful) {
                // parse error body
                val error: RemoteError = RemoteErrorParser().parseError(apiResponse)

                wrappedSink.emit(
                    DataResource.Error(
                        error = error
                    )
                )

                // share the error with other components
                EventBus.instance.resourceState.emit(DataResource.Error(error))
                // Returning here means a failed response never also produces a Success.
                return
            }

            // convert and unwrap body
            try {
                // If parseResponse throws, the flow emits a LocalError containing the raw body
                // text instead of ending.
                wrappedSink.emit(DataResource.Success(parseResponse(originalBody as RequestType)))
            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                Timber.e(exception)
                wrappedSink.emit(DataResource.Error(LocalError("can't convert `$originalBody` - $exception")))
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            Timber.wtf(throwable, "RemoteCall went wrong ${throwable.cause}")
            // Any other failure, including one from callRemote, is emitted as a bare LocalError.
            wrappedSink.emit(DataResource.Error(LocalError()))
        }
    }

    suspend fun triggerReload(mutex: Mutex, collector: FlowCollector<DataResource<ResultType>>) {
        // tryLock does not suspend, so a trigger that arrives while a reload holds the mutex is
        // dropped rather than queued.
        val proceed = synchronized(mutex) {
            mutex.tryLock()
        }
        if (!proceed) {
            Timber.d("repo `${javaClass.name}` locked for reload, ignored reload trigger")
            return
        }
        // now calling actual fetcher to finally get data from the network
        val lockingCollector = object : FlowCollector<DataResource<ResultType>> {
            override suspend fun emit(value: DataResource<ResultType>) {
                // let flow pass
                collector.emit(value)

                // keep the lock while still loading
                if (value is DataResource.Loading) {
                    // The lock stays held through Loading and is released by the first non-Loading
                    // value.
                    return
                }

                // throttle reloads after a successful load
                if (value is DataResource.Success) {
                    // After a Success, the lock is held about 3000 ms longer, so triggers in that
                    // window are ignored. skipNextDelay waives this once and then resets.
                    if (skipNextDelay) {
                        Timber.d("skipped delaying repo `${this@NetworkResourceLoader.javaClass.name}` reload once")
                        skipNextDelay = false
                    } else {
                        Timber.d("delaying repo `${this@NetworkResourceLoader.javaClass.name}` reload")
                        delay(3000)
                    }
                }

                // Error values arrive here without any delay, so a failed load frees the lock
                // immediately.
                synchronized(mutex) {
                    // Mutex.unlock throws when the mutex is not locked.
                    if (mutex.isLocked) {
                        Timber.d("repo `${this@NetworkResourceLoader.javaClass.name}` unlocked for reload")
                        mutex.unlock()
                    }
                }
            }
        }
        try {
            fetchFromNetwork(lockingCollector)
        } catch (cancellation: CancellationException) {
            // A cancelled load emits no final value, so the lock is freed here for the next trigger.
            synchronized(mutex) {
                if (mutex.isLocked) mutex.unlock()
            }
            throw cancellation
        }
    }
    // endregion
}
