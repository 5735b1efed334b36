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
import com.welletix.bahnbonus.ui.login.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
        EventBus.isLoading.value = false
        StandInServer.reset()
        AppHost.tearDown()
    }

    private fun network(connected: Boolean) {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)
            .putExtra("networkType", ConnectivityManager.TYPE_WIFI).putExtra("noConnectivity", !connected))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    @Test
    fun losingTheNetworkShowsTheNotConnectedErrorAndRegainingItReloads() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        network(true)
        network(false)
        AppHost.idleUntil { !EventBus.isReady.value }
        AppHost.idleUntil { login.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Keine Internetverbindung" }

        network(true)
        AppHost.idleUntil { EventBus.isReady.value && EventBus.isLoading.value }
    }
}
