/*
 * Handles Firebase Cloud Messaging token refreshes and incoming messages. A new token is sent as a
 * device registration through the lazily injected push repository, on an IO coroutine scope that
 * lives until onDestroy cancels its job. For an incoming message, its "msgID" is paired with the
 * current FCM token and handed to a one-time WorkManager request. That request runs only while a
 * network connection exists, so the payload work happens outside this service.
 */
package com.welletix.bahnbonus.utils

import android.os.Build
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.welletix.bahnbonus.api.messageService.messages.DeviceRegistration
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import com.welletix.bahnbonus.worker.MessagePayloadWorker
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class BahnBonusFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

	private val pushRepositoryLazy: Lazy<PushNotificationsRepository> = inject()
	private val pushRepository: PushNotificationsRepository
		get() = pushRepositoryLazy.value

	/**
	 * This is the parent job of every registration coroutine, so cancelling it in onDestroy also
	 * stops a registration still in flight.
	 */
	private val job: CompletableJob = Job()
	private val scope = CoroutineScope(Dispatchers.IO + job)

	override fun onDestroy() {
		super.onDestroy()

		job.cancel()
	}

	private fun buildConstraints(): Constraints {
		val constraints: Constraints = Constraints.Builder()
			.setRequiredNetworkType(NetworkType.CONNECTED)
			.build()

		return constraints
	}

	private fun enqueuePayloadWorker(messageId: String, deviceToken: String) {

		// The tag literal has the same value as WORK_TAG, so this work can be found through that
		// constant.
		val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(MessagePayloadWorker::class.java)
			.addTag  ("MessagePayloadWorker")
			.setConstraints(buildConstraints())
			.setInputData(workDataOf(
				"messageId" to messageId,
				"deviceToken" to deviceToken)
			)
			.build()
		WorkManager.getInstance(this).enqueue(workRequest)
	}

	private fun registerDevice(token: String) {
		scope.launch {
			val pushRepository: PushNotificationsRepository = this@BahnBonusFirebaseMessagingService.pushRepository
			val deviceRegistration: DeviceRegistration = DeviceRegistration(registrationToken = token, deviceName = "${Build.MANUFACTURER} ${Build.MODEL}")

			// Collecting with an empty body runs the registration call to its end and drops
			// whatever it emits.
			pushRepository.registerDevice(deviceRegistration).collect {}
		}
	}

	override fun onNewToken(token: String) {
		this.registerDevice(token)
	}

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		val messageService = this

		val messageId: String? = remoteMessage.data["msgID"]
		// The msgID check runs inside the token callback, so a token is still requested for a
		// message without an ID. Both failure cases are only logged, and no work is queued.
		Firebase.messaging.token.addOnCompleteListener { task: Task<String> ->
			if (messageId.isNullOrEmpty()) {
				Timber.d ("Error! Failed to get payload because messageId is null or empty!")
				return@addOnCompleteListener
			}

			if (!task.isSuccessful) {
				Timber.d ("Error! Could not get FCM device token")
				return@addOnCompleteListener
			}

			// Get new FCM registration token
			val token = task.result

			messageService.enqueuePayloadWorker(messageId = messageId, deviceToken = token)
		}
	}
}
