/*
 * Runs a push message through the app, from the messaging service to the wallet screen. It opens
 * the wallet, hands out a Firebase device token, and makes the shadow ConnectivityManager report a
 * connected and validated Wi-Fi network. Each registered network callback is then notified
 * directly. Next, a message carrying only a msgID is delivered to a freshly created
 * BahnBonusFirebaseMessagingService. Finally the test waits until the benefit labels on screen
 * reach their new order.
 */
package com.welletix.bahnbonus.repos.benefitsService

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.google.firebase.messaging.RemoteMessage
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.nodes
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.text
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.wallet
import com.welletix.bahnbonus.utils.BahnBonusFirebaseMessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** A push message's voucher update reaches the stored status benefits: the fully redeemed benefit moves below the redeemed separator. */
@RunWith(AppTestRunner::class)
class StatusBenefitsRepositoryTest : StandInTest() {
    @Test
    fun aVoucherUpdateMessageMovesTheRedeemedBenefitBelowTheSeparator() {
        val main = wallet()
        AppHost.firebaseHandsOut("device-token-4")
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // Shadow state for an active Wi-Fi connection; the capabilities added next mark it as
        // having internet and as validated.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val network = main.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        connectivity.setNetworkCapabilities(network, capabilities)
        // Each registered callback is also told directly that the network is available and has
        // these capabilities.
        connectivity.networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }

        // create() runs the service's onCreate before the message is handed to onMessageReceived.
        Robolectric.buildService(BahnBonusFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("msgID", "pm-voucher").build())

        val order = listOf("Zugang zur Lounge", "Sitzplatzreservierung", "Status beim Partner", "Eingelöst")
        // Only these four labels are kept, in screen order; the expected list puts "Zugang zur
        // Lounge" after "Eingelöst", the redeemed separator.
        waitFor { nodes(main.window.decorView).mapNotNull { it.text() }.filter { it in order } == listOf("Sitzplatzreservierung", "Status beim Partner", "Eingelöst", "Zugang zur Lounge") }
    }
}
