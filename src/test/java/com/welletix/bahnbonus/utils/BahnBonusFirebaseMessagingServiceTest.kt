/*
 * Robolectric tests that call BahnBonusFirebaseMessagingService directly, the way Firebase would.
 * A service built with Robolectric.buildService receives onNewToken or onMessageReceived. Each
 * test first signs in through LoginActivity. The message test also grants POST_NOTIFICATIONS,
 * saves marketing consent, subscribes to PushNotificationsRepository.levelUpdates and marks the
 * device online. It then reads the posted notification from the shadow NotificationManager,
 * launches the notification's content intent and checks that StatusActivity starts and that a
 * Tealium event was dispatched.
 */
package com.welletix.bahnbonus.utils

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.dataObjects.messageService.pushNotifications.StatusLevelUpdateDataObject
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.statusOverview.StatusActivity
import com.welletix.bahnbonus.worker.MessagePayloadWorker
import com.tealium.core.Tealium
import com.tealium.dispatcher.TealiumEvent
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** Firebase's callbacks as Firebase calls them: a new token registers the device; a message id shows its message, whose tap opens the main screen and is tracked. */
@RunWith(AppTestRunner::class)
class BahnBonusFirebaseMessagingServiceTest : StandInTest() {
    /**
     * The application, typed as BahnBonusApp; permissions, notifications and connectivity are all
     * reached through it.
     */
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    private fun signIn() {
        // Signs in with the login button and launches AppHost.signIn's result as
        // LoginIdmErrorActivity. The following nextStartedActivity takes the intent started after
        // sign-in off the queue, so later reads in a test see the intents that test causes.
        val login = AppHost.launch(LoginActivity::class.java).get()
        AppHost.launch(LoginIdmErrorActivity::class.java, AppHost.signIn(login, login.binding.loginButton))
        AppHost.nextStartedActivity()
    }

    @Test
    fun aNewTokenRegistersTheDevice() {
        signIn()
        // create() runs the service's onCreate, after which onNewToken is called on that instance
        // with the new token.
        Robolectric.buildService(BahnBonusFirebaseMessagingService::class.java).create().get().onNewToken("device-token-2")
        // The device map is polled until it has an entry keyed by the token.
        AppHost.idleUntil { AppHost.standInDevices()["device-token-2"] != null }
    }

    @Test
    fun aMessageIdShowsTheMessageWhoseTapOpensItsUriAndAppliesItsEvent() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        GlobalContext.get().get<CommunicationRepository>().saveMarketingConsent(true)
        val levelUpdates = mutableListOf<StatusLevelUpdateDataObject>()
        val scope = CoroutineScope(Dispatchers.IO)
        // Collection starts on an IO scope before the message is handled, so a level update
        // emitted while the message is processed is recorded.
        GlobalContext.get().get<PushNotificationsRepository>().levelUpdates.onEach { levelUpdates += it }.launchIn(scope)
        AppHost.firebaseHandsOut("device-token-3")
        connected()

        Robolectric.buildService(BahnBonusFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("msgID", "pm-level-up").build())

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Both results are awaited in one condition; the scope is then cancelled before
        // levelUpdates is read, so the list no longer changes during the single() check.
        AppHost.idleUntil { notifications.allNotifications.isNotEmpty() && levelUpdates.isNotEmpty() }
        scope.cancel()
        val notification = notifications.allNotifications.single()
        assertEquals("BahnBonusAndroid", notification.channelId)
        assertEquals("Willkommen im Gold-Status", shadowOf(notification).contentTitle)
        // savedIntent is the Intent wrapped in the notification's PendingIntent, so its component,
        // data and extras are what a tap would deliver.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NavigationActivity::class.java.name, tap.component!!.className)
        assertEquals("bahnbonus://status-overview", tap.dataString)
        assertEquals(LoyaltyLevelDataObject.GOLD, levelUpdates.single().newLevel)

        AppHost.launch(NavigationActivity::class.java, tap)
        assertEquals(StatusActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
        // A TealiumEvent named after the tap intent's NOTIFICATION_TRACKING extra shows that the
        // tap was tracked; if the extra is missing, getStringExtra gives null and no event name
        // equals it.
        assertTrue(Tealium.instances.getValue("bahnbonus-android").dispatches.any { it is TealiumEvent && it.name == tap.getStringExtra(MessagePayloadWorker.NOTIFICATION_TRACKING) })
    }

    /** Android's part: the device is online, as ConnectivityManager and its callbacks tell. */
    private fun connected() {
        // The shadow sets what ConnectivityManager reports; the CONNECTED WiFi NetworkInfo serves
        // code that reads activeNetworkInfo.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // activeNetwork is read after setActiveNetworkInfo from the same manager, so the
        // capabilities are attached to the network it now reports.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        connectivity.setNetworkCapabilities(network, capabilities)
        // Each registered callback is called by hand, in the order Android uses for a new network:
        // onAvailable first, then onCapabilitiesChanged with the internet and validated
        // capabilities.
        connectivity.networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
    }

}
