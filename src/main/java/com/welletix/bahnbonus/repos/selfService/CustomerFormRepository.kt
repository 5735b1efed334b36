/*
 * Loads the customer feedback form from the self-service API, keeps the last good copy in static
 * storage, and stores and submits a customer's filled-in answers. Both network calls run as flows
 * that emit Loading and then a Success or an Error. They pass through retryWithPolicy, turn any
 * throwable that reaches their catch into a LocalError, and run upstream on the IO dispatcher.
 * getFeedbackForm restarts the fetch on every EventBus isLoading emission and first replays the
 * cached form, while saveAndReturnCustomerForm writes each successful fetch back to that cache.
 * The filled form lives under a separate key, so clearing it leaves the cached blank form in
 * place.
 */
package com.welletix.bahnbonus.repos.selfService

import com.welletix.bahnbonus.api.selfService.SelfService
import com.welletix.bahnbonus.dataObjects.fillableForms.FillableFormDataObject
import com.welletix.bahnbonus.dataObjects.fillableForms.send.FillableFormToSendDataObject
import com.welletix.bahnbonus.db.contentService.StaticDataStorage
import com.welletix.bahnbonus.kotlinExtensions.DefaultRetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.RetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.retryWithPolicy
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.transfer.parseRemoteError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class CustomerFormRepository(
    private val selfService: SelfService,
    private val staticDataStorage: StaticDataStorage,
) {

    /**
     * The fetched blank form and the local filled-in answers are stored under separate keys, so
     * each can be replaced or deleted on its own.
     */
    private val formCacheKey = "cache_fillable_form_data_object"
    private val filledFormCacheKey = "cache_fillable_form_filled_data_object"

    /**
     * Each run of the block emits Loading, then one Success or Error. A remote failure goes both
     * to the collector and to the EventBus resourceState, so other listeners see it too.
     */
    private suspend fun loadCustomerForm(): Flow<DataResource<FillableFormDataObject>> =
            flow<DataResource<FillableFormDataObject>> {
                emit(DataResource.Loading)
                val providerResponse = selfService.getFeedbackForm()
                val body = providerResponse.body()
                if (providerResponse.isSuccessful) {
                    // If from returns null for a present body, the body itself is cast instead.
                    val convertedValue = try {
                        // a missing body fails the cast and is reported as a conversion error
                        body?.let { FillableFormDataObject.from(it) }
                            ?: body as FillableFormDataObject
                    } catch (e: Exception) {
                        emit(DataResource.Error(LocalError("can't convert `$body` - $e")))
                        // Returning here ensures no Success follows the conversion Error.
                        return@flow
                    }
                    emit(DataResource.Success(convertedValue))
                } else {
                    val dataResource = DataResource.Error(parseRemoteError(providerResponse))
                    emit(dataResource)
                    // The collector receives the error before it is broadcast on the event bus.
                    EventBus.instance.resourceState.emit(dataResource)
                }
            }.retryWithPolicy(
            retryPolicy = DefaultRetryPolicy(),
            value = DataResource.Error(NoInternetError),
            doRetry = true
        ).catch { throwable ->
            Timber.e(throwable, "RemoteCall went wrong " + throwable.cause)
            // Any throwable reaching this catch is logged and emitted as an Error, so the
            // collector gets a value instead of the exception.
            emit(
                DataResource.Error(
                    LocalError(throwable.toString())
                )
            )
        }.flowOn(Dispatchers.IO)

    /**
     * Removes only the stored answers; the cached blank form stays.
     */
    fun clearFilledForm() {
        staticDataStorage.deleteObject(filledFormCacheKey)
    }

    suspend fun getFeedbackForm(): Flow<DataResource<FillableFormDataObject>> {
        // transformLatest cancels a fetch still in flight whenever isLoading emits again and
        // starts a new one. The emitted value is not read, so every emission triggers a reload
        // whatever it holds.
        return EventBus.instance.isLoading.transformLatest {
            saveAndReturnCustomerForm().onStart {
                // onStart runs before the network flow, so a collector first sees the cached form,
                // then Loading and the fresh result. With an empty cache it starts at Loading.
                val cachedData = staticDataStorage.loadObject(formCacheKey, FillableFormDataObject::class.java) as FillableFormDataObject?

                if (cachedData != null) {
                    emit(DataResource.Success(cachedData))
                }
            }.also {
                emitAll(it)
            }
        }
    }

    /**
     * Returns null when nothing has been saved under the filled-form key, or after
     * clearFilledForm.
     */
    fun getFilledForm(): FillableFormToSendDataObject? {
        return staticDataStorage.loadObject(filledFormCacheKey, FillableFormToSendDataObject::class.java) as FillableFormToSendDataObject?
    }

    suspend fun saveAndReturnCustomerForm(): Flow<DataResource<FillableFormDataObject>> =
        loadCustomerForm().map { resource ->
            if (resource is DataResource.Success) {
                // Only Success results are cached. Loading and Error pass through unchanged and
                // leave the previous cached copy in place.
                staticDataStorage.saveObject(formCacheKey, resource.data)
            }
            resource
        }

    fun saveFilledForm(form: FillableFormToSendDataObject) {
        staticDataStorage.saveObject(filledFormCacheKey, form)
    }

    /**
     * This has the same shape as loadCustomerForm, but the success value is Unit: a non-null body
     * becomes Unit through the empty let.
     */
    suspend fun submitFilledForm(filledForm: FillableFormToSendDataObject): Flow<DataResource<Unit>> =
            flow<DataResource<Unit>> {
                emit(DataResource.Loading)
                val providerResponse = selfService.submitFeedback(filledForm.toFillableFormToSend())
                val body = providerResponse.body()

                if (providerResponse.isSuccessful) {
                    val convertedValue = try {
                        // a missing body fails the cast and is reported as a conversion error
                        body?.let { } ?: body as Unit
                    } catch (e: Exception) {
                        emit(DataResource.Error(LocalError("can't convert `$body` - $e")))
                        return@flow
                    }
                    emit(DataResource.Success(convertedValue))
                } else {
                    val dataResource = DataResource.Error(parseRemoteError(providerResponse))
                    emit(dataResource)
                    EventBus.instance.resourceState.emit(dataResource)
                }
            }.retryWithPolicy(
            retryPolicy = object : RetryPolicy by DefaultRetryPolicy() {
                // Everything is delegated to DefaultRetryPolicy except initialDelay and maxDelay,
                // which become 2 and 400 in that policy's units.
                private val initialDelayValue: Long = 2
                private val maxDelayValue: Long = 400
                private var currentDelayValue: Long = 0

                fun currentDelay(): Long = currentDelayValue

                override val maxDelay: Long = maxDelayValue

                override val initialDelay: Long = initialDelayValue
            },
            value = DataResource.Error(NoInternetError),
            doRetry = true
        ).catch { throwable ->
            Timber.e(throwable, "RemoteCall went wrong " + throwable.cause)
            emit(
                DataResource.Error(
                    LocalError(throwable.toString())
                )
            )
        }.flowOn(Dispatchers.IO)
}
