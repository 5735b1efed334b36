/*
 * Checks that the main screen offers a flexible in-app update only once the update is stale
 * enough, and only once per version code. The test swaps the app's AppUpdateManager in Koin for
 * the library's FakeAppUpdateManager. After each change to the fake's state, it opens another
 * NavigationActivity and reads the fake's dialog and splash flags. StandInTest's teardown then
 * resets the backend and stops Koin.
 */
package com.welletix.bahnbonus.controller

import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/** The main screen offers a flexible update that is 2 days old or more, once per version code; the Play host is the library's fake. */
@RunWith(AppTestRunner::class)
class InAppUpdateControllerTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()
    /**
     * One fake serves both the test and the Koin factory, so the dialog state the app changes is
     * the state the assertions read.
     */
    private val play = FakeAppUpdateManager(app)

    private fun mainScreen() {
        AppHost.mainScreen()
    }

    @Test
    fun aStaleUpdateIsOfferedOncePerVersionAndInstalledWhenDownloaded() {
        // This must run before mainScreen, so the first NavigationActivity already gets the fake;
        // the factory hands out that same instance on every lookup.
        loadKoinModules(module { factory<AppUpdateManager> { play } })
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        // With staleness 1 the dialog stays hidden, and with 2 below it shows, so the threshold
        // lies between the two.
        play.setClientVersionStalenessDays(1)
        mainScreen()
        assertFalse(play.isConfirmationDialogVisible)

        play.setClientVersionStalenessDays(2)
        // A newly launched activity runs the update check again; the earlier activities stay alive
        // until tearDown.
        AppHost.launch(NavigationActivity::class.java)
        assertTrue(play.isConfirmationDialogVisible)
        play.userRejectsUpdate()
        // Version code 2 was rejected once, so it is not offered again.
        AppHost.launch(NavigationActivity::class.java)
        assertFalse(play.isConfirmationDialogVisible)

        // A new version code, 3, lifts the once-per-version block.
        play.setUpdateAvailable(3, AppUpdateType.FLEXIBLE)
        AppHost.launch(NavigationActivity::class.java)
        assertTrue(play.isConfirmationDialogVisible)
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        // The fake shows its install splash only after the app asks it to complete the update,
        // which here follows the finished download.
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
