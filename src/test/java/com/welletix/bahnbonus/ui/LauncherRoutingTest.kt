/*
 * Tests which screen LauncherActivity opens, using the manifest's Application, which starts Koin
 * on its own. That is why Koin is stopped after each test. route() creates the launcher, idles the
 * main looper and returns the activity it started. A logged-out first start must go to onboarding
 * without isFromApp, and the next start must go to login.
 */
package com.welletix.bahnbonus.ui

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.ui.account.onboarding.OnboardingActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import com.welletix.bahnbonus.AppTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The launcher's routing, with the manifest's Application and its Koin modules. */
@RunWith(AppTestRunner::class)
class LauncherRoutingTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = StandInServer.start()
    }

    @After
    fun stopDi() = stopKoin()

    /**
     * Creates the launcher, lets 1 s of looper time pass so its routing runs, and returns the
     * intent it started.
     */
    private fun route(): Intent {
        Robolectric.buildActivity(LauncherActivity::class.java).create()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
    }

    @Test
    fun loggedOutFirstStartGoesToOnboardingAndLaterStartsToLogin() {
        val first = route()
        assertEquals(OnboardingActivity::class.java.name, first.component!!.className)
        assertFalse(first.getBooleanExtra("isFromApp", false))
        // The second start goes to login, so the first start must have been recorded.
        assertEquals(LoginActivity::class.java.name, route().component!!.className)
    }
}
