/*
 * Wraps message service calls in cold flows that report progress as DataResource values, and
 * routes events carried by fetched push messages into three shared streams. Each public method
 * builds a flow that emits Loading, makes the remote call, and then emits either Success or Error.
 * Each flow is then passed through retryWithPolicy, a catch that turns exceptions into LocalError,
 * and flowOn(Dispatchers.IO). For loadPushNotificationMessage, each Success is also handed to
 * handleEvent, which pushes the event payload onto the matching stream through EventBus.scope.
 * Nothing runs until a caller collects the returned flow.
 */
package com.welletix.bahnbonus.repos.messageService.pushNotifications

import com.welletix.bahnbonus.api.messageService.MessageService
import com.welletix.bahnbonus.api.messageService.messages.DeviceRegistration
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.EventDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.EventTypeDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.MessageDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.StatusBenefitVoucherUpdateDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.StatusBenefitsUpdateDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.StatusLevelUpdateDataObject
import com.welletix.bahnbonus.kotlinExtensions.DefaultRetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.retryWithPolicy
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.transfer.parseRemoteError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

class PushNotificationsRepository(
    private val messageService: MessageService
) {
    /**
     * Created with default settings, so there is no replay and no buffer: emit suspends until
     * every current subscriber takes the value, and values emitted while nobody collects are lost.
     */
    private val benefitsUpdateFlow = MutableSharedFlow<StatusBenefitsUpdateDataObject>()
    /**
     * A read-only view, so outside code can collect but not emit; the same holds for
     * voucherUpdates and levelUpdates.
     */
    val benefitsUpdates = benefitsUpdateFlow.asSharedFlow()
    private val voucherUpdateFlow = MutableSharedFlow<StatusBenefitVoucherUpdateDataObject>()
    val voucherUpdates = voucherUpdateFlow.asSharedFlow()
    private val levelUpdateFlow = MutableSharedFlow<StatusLevelUpdateDataObject>()
    val levelUpdates = levelUpdateFlow.asSharedFlow()

    private val mutex = Mutex()


    /**
     * sorts the remote event into our system
     */
    private fun handleEvent(event: EventDataObject) {
        // If the type matches but its payload is null, the event is dropped without a log entry.
        when (event.eventTypeDataObject) {
            EventTypeDataObject.STATUS_BENEFITS_UPDATE -> {
                event.statusBenefitsUpdateDataObject?.let {
                    // handleEvent is not a suspend function, so each emit runs in its own
                    // coroutine in EventBus.scope rather than in the collector of the message
                    // flow.
                    EventBus.scope.launch {
                        benefitsUpdateFlow.emit(it)
                    }
                }
            }

            EventTypeDataObject.STATUS_BENEFIT_VOUCHER_UPDATE -> {
                event.statusBenefitVoucherUpdateDataObject?.let {
                    EventBus.scope.launch {
                        voucherUpdateFlow.emit(it)
                    }
                }
            }

            EventTypeDataObject.STATUS_LEVEL_UPDATE -> {
                event.statusLevelUpdateDataObject?.let {
                    EventBus.scope.launch {
                        levelUpdateFlow.emit(it)
                    }
                }
            }

            // Unknown event types are only logged and reach no stream.
            EventTypeDataObject.UNKNOWN -> Timber.d("Unknown received (${event.eventTypeDataObject.name}")
        }
    }


    /**
     * loads the push notification message into the system
     */
    suspend fun loadPushNotificationMessage(
        fcmMessageId: String,
        pushMessageId: String
    ) =
        flow {
            // inform about loading state
            emit(DataResource.Loading)

            // execute remote call
            val response = messageService.getPushNotificationMessage(
                fcmMessageId = fcmMessageId,
                pushMessageId = pushMessageId
            )

            // get response body
            val pushPayloadRemote = response.body()

            // A non-successful HTTP response goes both to the collector and to
            // EventBus.resourceState, then the flow ends without Success.
            if (!response.isSuccessful) {
                val dataResource = DataResource.Error(parseRemoteError(response))
                emit(dataResource)
                EventBus.resourceState.emit(dataResource)
                return@flow
            }

            // On a successful response with a null body, the !! throws and the catch reports it as
            // LocalError. This error, unlike the HTTP error above, is not sent to
            // EventBus.resourceState.
            val message = try {
                // success, convert type
                MessageDataObject.from(pushPayloadRemote!!)
            } catch (e: Exception) {
                val dataResource = DataResource.Error(
                    LocalError("can't convert `$pushPayloadRemote` - $e"))
                emit(dataResource)
                return@flow
            }
            emit(DataResource.Success(message))
        }.retryWithPolicy(DefaultRetryPolicy(), DataResource.Error(NoInternetError), true)
            .catch {
                // Any exception that reaches this point, after the retry stage, becomes a
                // LocalError built from the throwable's toString, so the collector gets an Error
                // value instead of an exception.
                Timber.e(it, "RemoteCall went wrong ${it.cause}")
                emit(DataResource.Error(LocalError(it.toString())))
            }
            .flowOn(Dispatchers.IO)
            .onEach {
                // This onEach sits after flowOn, so handleEvent runs in the collector's context.
                // Loading and Error values pass through unchanged, and a Success whose message has
                // no event triggers nothing.
                if (it is DataResource.Success) {
                    // message and event not null
                    it.data?.eventDataObject?.run {
                        handleEvent(this)
                    }
                }
            }


    /**
     * sends the new device changes for the user to the message service
     */
    suspend fun registerDevice(deviceRegistration: DeviceRegistration) =
        flow {
            // inform about loading state
            emit(DataResource.Loading)

            // execute remote call
            val response = messageService.registerDevice(deviceRegistration)

            // Same failure path as for loading a message: the error goes to the collector and to
            // EventBus.resourceState, and no Success follows.
            if (!response.isSuccessful) {
                val dataResource = DataResource.Error(parseRemoteError(response))
                emit(dataResource)
                EventBus.resourceState.emit(dataResource)
                return@flow
            }

            // Only an empty body on a 2xx response fails here. The message then shows the null
            // body, giving text like "can't convert `null` - java.lang.NullPointerException".
            val body = try {
                // success
                response.body()!!
            } catch (e: Exception) {
                val dataResource = DataResource.Error(
                    LocalError("can't convert `${response.body()}` - $e"))
                emit(dataResource)
                return@flow
            }
            emit(DataResource.Success(body))
        }.retryWithPolicy(DefaultRetryPolicy(), DataResource.Error(NoInternetError), true)
            .catch {
                // Same fallback as for loading a message: any exception after retrying is emitted
                // as a LocalError value.
                Timber.e(it, "RemoteCall went wrong ${it.cause}")
                emit(DataResource.Error(LocalError(it.toString())))
            }
            .flowOn(Dispatchers.IO)


    /**
     * unregisters the device from push messages for the specified registration id
     */
    suspend fun unregisterDevice(registrationId: String) =
        flow {
            // inform about loading state
            emit(DataResource.Loading)

            // execute remote call
            val response = messageService.unregisterDevice(registrationId)

            // Unregistering uses the same pattern: non-successful responses are emitted and also
            // published to EventBus.resourceState.
            if (!response.isSuccessful) {
                val dataResource = DataResource.Error(parseRemoteError(response))
                emit(dataResource)
                EventBus.resourceState.emit(dataResource)
                return@flow
            }

            val body = try {
                // success
                response.body()!!
            } catch (e: Exception) {
                // An empty successful body ends the flow with a LocalError that is not sent to
                // EventBus.resourceState.
                val dataResource = DataResource.Error(
                    LocalError("can't convert `${response.body()}` - $e"))
                emit(dataResource)
                return@flow
            }
            emit(DataResource.Success(body))
        }.retryWithPolicy(DefaultRetryPolicy(), DataResource.Error(NoInternetError), true)
            .catch {
                // Exceptions after the retry stage become a LocalError, so collectors of this flow
                // never see a thrown exception from here.
                Timber.e(it, "RemoteCall went wrong ${it.cause}")
                emit(DataResource.Error(LocalError(it.toString())))
            }
            .flowOn(Dispatchers.IO)


}
