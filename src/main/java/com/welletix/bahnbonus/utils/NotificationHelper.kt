/*
 * Posts a high-importance notification that, when tapped, opens the given activity intent in a new
 * task cleared of earlier activities. Each call first creates the channel again, then builds a
 * PendingIntent that carries the supplied extras. It posts only if POST_NOTIFICATIONS is granted,
 * and trackState runs only after notify has been called.
 */
package com.welletix.bahnbonus.utils

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.welletix.bahnbonus.R

object NotificationHelper {
	private fun createChannel(context: Context) {
		val channelId: String = "BahnBonusAndroid"
		val channelName: String = context.getString(R.string.H0)
		val channelDescription: String = context.getString(R.string.I0)

		val importance = NotificationManager.IMPORTANCE_HIGH

		val mChannel = NotificationChannel(channelId, channelName, importance)
		mChannel.description = channelDescription

		val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		notificationManager.createNotificationChannel(mChannel)
	}

	fun showNotification(
		context: Context,
		title: String?,
		text: String?,
		icon: Int,
		intent: Intent,
		extras: Bundle,
		trackState: () -> Unit = {}
	) {
		// The notification is dropped only when both title and text are null. Either one alone is
		// enough to post it.
		if (title == null && text == null) {
			return
		}

		// Android keeps a channel that already exists under the same ID and only updates its name
		// and description, so creating it on every call is what keeps it present.
		createChannel(context)

		val channelId: String = "BahnBonusAndroid"
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtras(extras)
		// Request code 0 together with FLAG_UPDATE_CURRENT means a later notification overwrites
		// the extras of any earlier matching pending intent.
		val contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
		val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
			.setSmallIcon(icon)
			.setColor(ContextCompat.getColor(context, com.welletix.dbux.R.color.color9))
			.setAutoCancel(true)
			.setContentTitle(title)
			.setContentText(text)
			.setContentIntent(contentIntent)
			.setOnlyAlertOnce(true)
			.setStyle(NotificationCompat.BigTextStyle().bigText(text))

		with(NotificationManagerCompat.from(context)) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return@with
			}

			// The fixed ID 1 means each new notification replaces the previous one instead of
			// stacking beside it.
			notify(1, builder.build())
			trackState()
		}
	}
}
