/*
 * Checks how the app reacts to connectivity changes and to a 401 published by the loaders, in the
 * full app under Robolectric. The `network` helper sends the legacy CONNECTIVITY_ACTION broadcast
 * and then idles the main looper. The tests wait on the global EventBus flags and on the login
 * screen's snackbar text. The second test signs in, passes the customer-status check, makes a
 * later reload of that check fail, and then posts a 401 to EventBus.resourceState to end the
 * session. The backend starts once for the class, and after each test the loading flag, the server
 * state and the DI setup are reset.
 */
package com.welletix.bahnbonus.di

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.selfService.CustomerStatusRepository
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Connectivity broadcasts as Android sends them. */
@RunWith(AppTestRunner::class)
class ConnectivityProviderTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    @After
    fun stopDi() {
        // isLoading is process-wide and the reconnect test leaves it true; it is cleared before
        // the teardown so the next test does not begin in a loading state.
        EventBus.isLoading.value = false
        StandInServer.reset()
        AppHost.tearDown()
    }

    /**
     * Broadcasts a Wi-Fi connectivity change with noConnectivity set to the opposite of connected,
     * then runs 5 s of main-looper time so the receivers and the work they post are done before
     * the caller checks anything.
     */
    private fun network(connected: Boolean) {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)
            .putExtra("networkType", ConnectivityManager.TYPE_WIFI).putExtra("noConnectivity", !connected))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    @Test
    fun losingTheNetworkShowsTheNotConnectedErrorAndRegainingItReloads() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        // A connected broadcast comes first, so the disconnect that follows is a change away from
        // a connected network.
        network(true)
        network(false)
        AppHost.idleUntil { !EventBus.isReady.value }
        AppHost.idleUntil { login.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Keine Internetverbindung" }

        network(true)
        // Getting the network back must mark the app ready again and also start a reload, which
        // the test sees as isLoading turning true.
        AppHost.idleUntil { EventBus.isReady.value && EventBus.isLoading.value }
    }

    @Test
    fun aShowStoppingErrorOpensTheIdmScreenAndA401AfterAGoodCustomerStatusLogsOut() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        AppHost.launch(LoginIdmErrorActivity::class.java, AppHost.signIn(login, login.binding.loginButton))
        // Takes the activity started by the passed check off the queue, so the next call returns
        // only what the later reload starts.
        AppHost.nextStartedActivity()
        // Changes the customer status that the backend reports, so the next reload of the check no
        // longer passes.
        AppHost.setCustomerStatus("IDM-3")
        Thread.sleep(3100) // the status check's reload lock, held 3 s after its success
        GlobalContext.get().get<CustomerStatusRepository>().reload()
        val idm = AppHost.nextStartedActivity()
        assertEquals(LoginIdmErrorActivity::class.java.name, idm.component!!.className)
        // The error screen must be started as a new task, checked by masking the intent flags.
        assertTrue(idm.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // a 401 as the loaders publish it (the stand-in's own 401s also fail the refresh, which signs the app out first)
        EventBus.resourceState.value = DataResource.Error(RemoteError.UnknownRemoteError(401))
        // Once the 401 reaches resourceState the session must end, and the auth state file must be
        // deleted.
        AppHost.idleUntil { !GlobalContext.get().get<SessionProvider>().isLoggedIn }
        assertFalse(File(app.filesDir, "AuthState.json").exists())
    }
}
