/*
 * Background work that loads one push message from the backend and turns it into a system
 * notification. doWork reads a message id and device token from the input data, collects the
 * repository flow, and for each success builds a notification through createPushNotification. The
 * notification is skipped when marketing consent is explicitly false. A tracking label derived
 * from the event type is both stored in the notification extras and used for a state-tracking
 * callback.
 */
package com.welletix.bahnbonus.worker

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.EventTypeDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.MessageDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.utils.NotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class MessagePayloadWorker(
    applicationContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(applicationContext, workerParameters), KoinComponent {

    /**
     * MESSAGE_ID and DEVICE_TOKEN are the input-data keys doWork reads; NOTIFICATION_TRACKING is
     * the extras key that carries the tracking label on the notification.
     */
    companion object {
        const val MESSAGE_ID = "messageId"
        const val DEVICE_TOKEN = "deviceToken"
        const val NOTIFICATION_TRACKING = "NOTIFICATION_TRACKING"
    }

    private val context = applicationContext

    /**
     * Both repositories are resolved lazily through Koin on first access, not at construction.
     */
    private val pushNotificationsRepository by inject<PushNotificationsRepository>()
    private val communicationRepository by inject<CommunicationRepository>()

    /**
     * Wraps the reason in parentheses after the text, so "A" with reason "B" gives "A (B)"; a null
     * reason is replaced by the s5 string resource.
     */
    private fun appendReason(text: String, reason: String?): String {
        val suffix = reason ?: context.getString(R.string.s5)

        return "$text ($suffix)"
    }

    private fun createPushNotification(
        message: MessageDataObject,
    ) {
        // Only an explicitly revoked consent suppresses the notification; an unknown state does not
        if (communicationRepository.marketingConsent.value == false) return

        // Only status-level and status-benefits updates get the event name plus a reason as the
        // label; every other event type uses the fixed t5 string.
        val eventType = message.eventDataObject.eventTypeDataObject
        val eventTypeString: String = when (eventType) {
            EventTypeDataObject.STATUS_LEVEL_UPDATE -> {
                appendReason(
                    eventType.trackableString,
                    message.eventDataObject.statusLevelUpdateDataObject?.reason
                )
            }
            EventTypeDataObject.STATUS_BENEFITS_UPDATE -> {
                appendReason(
                    eventType.trackableString,
                    message.eventDataObject.statusBenefitsUpdateDataObject?.reason
                )
            }
            else -> {
                context.getString(R.string.t5)
            }
        }

        val content = message.notificationContentDataObject

        // Title and body are passed through as nullable values; the trailing lambda records a
        // tracking state with the same label and the x4 app-section value.
        NotificationHelper.showNotification(
            context,
            content?.title,
            content?.body,
            R.drawable.e,
            createNavigationIntent(content?.actionUri),
            bundleOf(NOTIFICATION_TRACKING to eventTypeString)
        ) {
            TrackingController.trackState(
                TrackingModel.Builder(eventTypeString)
                    .add(TrackingKey.AppSections, context.getString(R.string.x4))
            )
        }
    }

    /**
     * The intent always targets NavigationActivity; its data URI is set only when actionUri is
     * non-null and stays null otherwise.
     */
    private fun createNavigationIntent(actionUri: String?): Intent {
        return Intent(context, NavigationActivity::class.java).setData(actionUri?.let { Uri.parse(it) })
    }

    override suspend fun doWork(): Result {
        val messageId = inputData.getString(MESSAGE_ID)
        val deviceToken = inputData.getString(DEVICE_TOKEN)

        // A missing or empty id or token fails the work without calling the repository.
        if (deviceToken.isNullOrEmpty() || messageId.isNullOrEmpty()) {
            return Result.failure()
        }

        val flow = pushNotificationsRepository.loadPushNotificationMessage(messageId, deviceToken)
        // collect suspends until the flow completes, and each Success emission shows its own
        // notification.
        flow.collect { resource ->
            when (resource) {
                is DataResource.Success -> {
                    Timber.d("Message from service received. Start to build notification now!")
                    createPushNotification(resource.data as MessageDataObject)
                }
                is DataResource.Error -> {
                    Timber.e("Error! Failed to get message from service. Error data: ${resource.error}")
                }
                is DataResource.Loading -> {
                    Timber.d("Loading message from service started. Nothing todo else here")
                }
                is DataResource.Empty -> {
                    Timber.d("Empty state. Nothing todo else here")
                }
            }
        }

        // Success is returned once the flow ends, even after Error or Empty states, so WorkManager
        // does not retry this work.
        return Result.success()
    }
}
