package com.welletix.bahnbonus.kotlinExtensions

import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.transfer.parseRemoteError
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import retrofit2.Response
import timber.log.Timber

/**
 * Observes an [StateFlow]. Life-cycle is started in [Lifecycle.State.STARTED]
 */
fun <T> Fragment.observe(flow: StateFlow<T>, lambda: (T) -> Unit) {
  viewLifecycleOwner.lifecycleScope.launch {
    // Collection stops below STARTED and restarts on return. The StateFlow then redelivers its
    // current value.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      flow.collect { lambda(it) }
    }
  }
}

/**
 * A very basic retry policy that will delay the retry execution.
 *
 * IO failures are retried up to the policy's retry count, starting with its initial delay
 * and multiplying the delay by its factor after every attempt.
 */
fun <T> Flow<T>.retryWithPolicy(
  retryPolicy: RetryPolicy,
  value: T? = null,
  doRetry: Boolean = true
): Flow<T> {
  // The delay lives outside retryWhen, so it keeps growing across every retry of this flow, e.g.
  // initial delay 100 and factor 2 give waits of 100, 200, 400.
  var currentDelay = retryPolicy.initialDelay
  val delayFactor = retryPolicy.factor
  return this.retryWhen { cause, attempt ->
    if (EventBus.instance.isReady.value || !doRetry) {
      when {
        cause is IOException && attempt < retryPolicy.maxRetries -> {
          // delay, then increase the current delay for the next attempt
          delay(currentDelay)
          currentDelay *= delayFactor
          true
        }
        else -> {
          false
        }
      }
    } else {
      // While the EventBus is not ready and retrying is on, the fallback value is emitted (if any)
      // and the retry waits for isLoading to turn true. This path retries for any cause and
      // ignores maxRetries.
      value?.let { emit(it) }
      EventBus.instance.isLoading.first { it == true }
      true
    }
  }
}

/**
 * Maps the [call] result into a [DataResource] and emits response errors into the [EventBus].
 */
inline fun <reified ResultType> request(
  @WorkerThread noinline call: suspend () -> Response<ResultType>,
  noinline transformation: ((ResultType) -> ResultType?)? = null
): Flow<DataResource<ResultType>> =
  flow {
    emit(DataResource.Loading)

    val response: Response<ResultType> = call()
    val parsedResponse = response.body()

    if (response.isSuccessful.not()) {
      val errorResource = DataResource.Error(parseRemoteError(response))
      emit(errorResource)
      // The error goes to this collector and is also published app-wide on the EventBus.
      EventBus.instance.resourceState.emit(errorResource)
    } else {
      // A successful response may come without a body,
      // then null is passed on as "Success"
      val transformed: ResultType = try {
        parsedResponse?.let { transformation?.invoke(parsedResponse) } ?: parsedResponse as ResultType
      } catch (e: Exception) {
        // The body could not be turned into a DataResource.Success
        val hint = "can't convert `$parsedResponse` - $e"
        emit(DataResource.Error(LocalError(hint)))
        return@flow
      }

      val typedResource = DataResource.Success(transformed)
      emit(typedResource)
    }
  }
  .catch {
    // This also turns exceptions thrown by call() into an Error, so they never reach the collector
    // as exceptions.
    Timber.e(it, "RemoteCall went wrong ${it.cause}")
    emit(DataResource.Error(LocalError(it.toString())))
  }

/**
 * Like [request], but unlocks the [mutex] once the request has completed.
 */
inline fun <reified ResultType> request(
  mutex: Mutex,
  @WorkerThread noinline call: suspend () -> Response<ResultType>,
  noinline transformation: ((ResultType) -> ResultType?)? = null
): Flow<DataResource<ResultType>> =
  request(call, transformation)
  .onCompletion {
    // unlock mutex when it is locked
    Timber.d("Request completed. Lock-State is: ${mutex.isLocked}")
    // onCompletion also runs on error and cancellation. The check is needed because unlocking an
    // unlocked Mutex throws.
    if (mutex.isLocked) {
      Timber.d("Unlocked for reload")
      mutex.unlock()
    }
  }
