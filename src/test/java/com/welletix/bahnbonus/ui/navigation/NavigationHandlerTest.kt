/*
 * Checks deep-link routing into NavigationActivity. On a cold start, LauncherActivity forwards the
 * link to NavigationActivity, which then starts BonusActivity. A running NavigationActivity that
 * receives new intents starts StatusActivity, moves its graph to the HTML info screen with the
 * matching content type, or ignores an unknown path. Started activities are read from AppHost one
 * at a time, so each assertion takes the activity that the step before it started.
 */
package com.welletix.bahnbonus.ui.navigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.ui.LauncherActivity
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import com.welletix.bahnbonus.ui.pointsOverview.BonusActivity
import com.welletix.bahnbonus.ui.statusOverview.StatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Deep links reaching the main screen: from a cold start through the launcher, and to the running screen. */
@RunWith(AppTestRunner::class)
class NavigationHandlerTest : StandInTest() {
    /**
     * Builds a VIEW intent for a URI, the form in which an app link or deep link arrives.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun aColdStartWithALinkOpensItsScreen() {
        AppHost.mainScreen()
        Robolectric.buildActivity(LauncherActivity::class.java, link("https://app-links.example/bahnbonusapp?page=bonus-points-overview")).create()
        // Runs the main looper for one second of test time, so the launcher's delayed work has
        // happened before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val routed = AppHost.nextStartedActivity()
        assertEquals(NavigationActivity::class.java.name, routed.component!!.className)

        // The routed intent, which still carries the link, launches NavigationActivity, and that
        // activity starts BonusActivity for page=bonus-points-overview.
        AppHost.launch(NavigationActivity::class.java, routed)
        assertEquals(BonusActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
    }

    @Test
    fun aLinkToTheRunningScreenOpensItsScreenAndAnUnknownOneIsIgnored() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        // Signing in through LoginActivity leads to LoginIdmErrorActivity, which in turn starts
        // the main screen.
        AppHost.launch(LoginIdmErrorActivity::class.java, AppHost.signIn(login, login.binding.loginButton))
        val main = AppHost.launch(NavigationActivity::class.java, AppHost.nextStartedActivity())
        val navController = main.get().binding.mainFragmentContainer.getFragment<NavHostFragment>().navController

        // newIntent delivers the link to the running activity, as happens with a link that arrives
        // while the app is open.
        main.newIntent(link("bahnbonus://status-overview"))
        assertEquals(StatusActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)

        main.newIntent(link("bahnbonus://imprint"))
        assertEquals(R.id.html_info_fragment, navController.currentDestination!!.id)
        assertEquals(HtmlContentType.IMPRINT, navController.currentBackStackEntry!!.arguments!!.getSerializable("html_content_type"))

        // An unknown path leaves the current destination unchanged and starts no activity.
        main.newIntent(link("bahnbonus://no-such-screen"))
        assertEquals(R.id.html_info_fragment, navController.currentDestination!!.id)
        assertNull(AppHost.startedActivityOrNull())

        // the digital card's endless pulse animation, if opened, gets frames only as the test's clock advances
        ShadowChoreographer.setPaused(true)
        main.newIntent(link("bahnbonus://data-privacy"))
        assertEquals(R.id.html_info_fragment, navController.currentDestination!!.id)
        // The content type reaches the HTML screen as a Serializable argument.
        assertEquals(HtmlContentType.PRIVACY, navController.currentBackStackEntry!!.arguments!!.getSerializable("html_content_type"))
    }
}
