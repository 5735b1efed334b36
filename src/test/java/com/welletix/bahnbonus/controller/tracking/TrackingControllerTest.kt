/*
 * Signs in from the login screen against the backend that StandInTest starts. It then checks that
 * the "bahnbonus-android" Tealium instance recorded at least one view and at least one event
 * during that flow.
 */
package com.welletix.bahnbonus.controller.tracking

import com.tealium.core.Tealium
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Screen states and user actions reach the tracking SDK (its stand-in records them) as views and events. */
@RunWith(AppTestRunner::class)
class TrackingControllerTest : StandInTest() {
    @Test
    fun theLoginScreensStateAndActionReachTealiumAsViewAndEvent() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        AppHost.launch(LoginIdmErrorActivity::class.java, AppHost.signIn(login, login.binding.loginButton))
        // This waits for the activity started after the customer-status check, so dispatches from
        // the whole sign-in are in. It throws if none starts within 10 s.
        AppHost.nextStartedActivity()
        // getValue throws if no instance is registered under this key.
        val tealium = Tealium.instances.getValue("bahnbonus-android")
        // The full dispatch list serves as the failure message, showing what was recorded.
        assertTrue(tealium.dispatches.toString(), tealium.dispatches.any { it is TealiumView })
        assertTrue(tealium.dispatches.toString(), tealium.dispatches.any { it is TealiumEvent })
    }
}
