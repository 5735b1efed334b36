/*
 * Tests the dashboard after sign-in against AppHost's backend, reset after each test: the greeting
 * and points, the two points cards, a reload on resume, the push teaser's hide date and its
 * permission sheet. The companion signs in through LoginActivity, launches NavigationActivity and
 * finds its DashboardFragment. It reads the Compose parts through semantics nodes: nodes collects
 * them from every Compose root under a view, node, hasText and click look them up, and waitFor
 * pumps the looper until a condition holds. pointsBinding reaches the points card's data-binding
 * layout.
 */
package com.welletix.bahnbonus.ui.dashboard

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.databinding.FragmentDashboardPointsBinding
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import com.welletix.bahnbonus.ui.dashboard.pushTeaser.DashboardPushPermissionFragment
import com.welletix.bahnbonus.databinding.FragmentPushPermissionBinding
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.utils.NumberHelper
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.google.gson.JsonObject
import standin.StandInServer

/** The dashboard after sign-in: greeting, points card and its clicks. */
@RunWith(AppTestRunner::class)
class DashboardFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        /** Signs the seeded customer in through the login screen. */
        fun signIn() {
            val login = AppHost.launch(LoginActivity::class.java).get()
            // AppHost signs in on this activity using its login button.
            AppHost.signIn(login, login.binding.loginButton)
        }

        /** The main screen the signed-in app opens, with its start destination, the dashboard. */
        fun showDashboard(): ActivityController<NavigationActivity> {
            return AppHost.launch(NavigationActivity::class.java)
        }

        /**
         * first() fails on an empty host, and the cast fails if another fragment comes first.
         */
        val ActivityController<NavigationActivity>.dashboard
            get() = get().binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.first() as DashboardFragment

        /**
         * Runs the main looper (and the frame clock) until [done] holds, at most 10 s; state written
         * outside a composition is announced as Compose's test rule does.
         */
        fun waitFor(done: () -> Boolean) {
            // 200 rounds, each 50 ms of looper time plus 50 ms of real sleep that gives work off
            // the main thread time to finish.
            repeat(200) {
                // Pushes pending snapshot writes to Compose so recomposition sees them when the
                // looper runs.
                Snapshot.sendApplyNotifications()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return
                Thread.sleep(50)
            }
            // Reached only after all 200 rounds fail.
            throw AssertionError("timed out")
        }

        /** The Compose nodes (unmerged) under [view]. */
        fun nodes(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Joins a node's text parts with joinToString's default ", " separator; null when the node
         * has no text.
         */
        fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

        /**
         * single() fails unless exactly one node carries the tag.
         */
        fun node(view: View, tag: String) = nodes(view).single { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

        fun hasText(view: View, text: String) = nodes(view).any { it.text() == text }

        fun click(view: View, tag: String) {
            // Invokes the node's click action directly, with no touch event, then runs the tasks
            // it posted; action!! fails if the action is null.
            node(view, tag).config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Q1 hosts the points fragment; the binding of its view is looked up and fails on !! if
         * there is none.
         */
        fun pointsBinding(dashboard: DashboardFragment): FragmentDashboardPointsBinding =
            DataBindingUtil.getBinding(dashboard.childFragmentManager.findFragmentById(R.id.Q1)!!.requireView())!!
    }

    @After
    fun stopDi() {
        StandInServer.reset()
        AppHost.tearDown()
    }

    @Test
    fun showsTheCustomersGreetingAndPointsAndThePointsCardOpensBonusAndStatus() {
        signIn()
        val host = showDashboard()
        val dashboard = host.dashboard

        waitFor { hasText(dashboard.requireView(), "Erika Muster") }
        // greetingName is the test tag on the greeting's Compose text.
        assertEquals("Erika Muster", node(dashboard.requireView(), "greetingName").text())
        val points = pointsBinding(dashboard)
        // Waits for both the formatted 4250 title and a non-empty label, so the label check below
        // never reads a blank.
        waitFor { points.titleText.text.toString() == NumberHelper.formatInteger(4250) && points.labelText.text.isNotEmpty() }
        assertEquals(NumberHelper.formatInteger(1830), points.labelText.text.toString())

        points.bonusCard.performClick()
        // Each card starts its activity; nextStartedActivity returns the started intents in order.
        assertEquals("com.welletix.bahnbonus.ui.pointsOverview.BonusActivity", AppHost.nextStartedActivity().component!!.className)
        points.statusCard.performClick()
        assertEquals("com.welletix.bahnbonus.ui.statusOverview.StatusActivity", AppHost.nextStartedActivity().component!!.className)
    }

    @Test
    fun resumingTheDashboardReloadsTheCustomer() {
        signIn()
        val host = showDashboard()
        val view = host.dashboard.requireView()
        waitFor { hasText(view, "Erika Muster") }
        (AppHost.standInState("customer") as JsonObject).getAsJsonObject("customer").addProperty("lastName", "Neumann")
        Thread.sleep(3100) // the customer loader's reload lock, held 3 s after its success

        // Pausing and resuming the activity makes the dashboard load the customer again, now with
        // the changed last name.
        host.pause().resume()

        waitFor { hasText(view, "Erika Neumann") }
    }

    @Test
    fun closingThePushTeaserHidesItForSixtyDays() {
        signIn()
        val view = showDashboard().dashboard.requireView()
        // The teaser counts as shown once a node tagged pushTeaser exists.
        waitFor { nodes(view).any { it.config.getOrNull(SemanticsProperties.TestTag) == "pushTeaser" } }

        // R closes the teaser.
        view.findViewById<View>(R.id.R).performClick()

        waitFor { nodes(view).none { it.config.getOrNull(SemanticsProperties.TestTag) == "pushTeaser" } }
        // Preferences are keyed by the account id's hashCode as a string; closing stores today
        // plus 60 days.
        val accountKey = GlobalContext.get().get<SessionProvider>().getCustomerAccountId().hashCode().toString()
        assertEquals(LocalDate.now().plusDays(60), GlobalContext.get().get<SharedPreferencesDataStore>().getPushTeaserDate(accountKey))
    }

    @Test
    fun aPushTeaserHiddenUntilALaterDayKeepsThatDay() {
        signIn()
        val accountKey = GlobalContext.get().get<SessionProvider>().getCustomerAccountId().hashCode().toString()
        val dataStore = GlobalContext.get().get<SharedPreferencesDataStore>()
        // A hide date 10 days ahead, earlier than the 60 days closing would store.
        dataStore.setPushTeaserDate(accountKey, LocalDate.now().plusDays(10))

        val view = showDashboard().dashboard.requireView()
        waitFor { hasText(view, "Erika Muster") }

        // Showing the dashboard leaves the stored date unchanged.
        assertEquals(LocalDate.now().plusDays(10), dataStore.getPushTeaserDate(accountKey))
    }

    @Test
    fun thePushTeasersSheetAsksForThePermissionOrOpensTheSettingsAndSavesTheConsent() {
        val main = AppHost.mainScreen()
        val navHost = main.binding.mainFragmentContainer.getFragment<NavHostFragment>()
        // The nav host's first fragment is the one whose view holds the teaser.
        val view = navHost.childFragmentManager.fragments.first().requireView()
        waitFor { nodes(view).any { it.config.getOrNull(SemanticsProperties.TestTag) == "pushTeaser" } }
        (view.findViewById<View>(R.id.G4).parent as View).performClick()
        // Tapping the parent of G4 opens the sheet as the nav host's last fragment.
        waitFor { navHost.childFragmentManager.fragments.last() is DashboardPushPermissionFragment }
        val sheet = navHost.childFragmentManager.fragments.last() as DashboardPushPermissionFragment
        val allow = FragmentPushPermissionBinding.bind(sheet.requireView()).allowButton
        // The consent value is read from the Koin-provided repository after each answer.
        val consent = GlobalContext.get().get<CommunicationRepository>().marketingConsent
        val app = main.application
        // Notifications start disabled, so allowing must ask for the permission.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

        allow.performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The denial is fed back through the activity: consent becomes false and the sheet stays.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(false, consent.value)
        assertTrue(sheet.isAdded)

        // With the rationale flag set, allowing again opens the app's notification settings for a
        // result instead of asking.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        allow.performClick()
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        // Notifications are enabled before the settings result arrives; even with RESULT_CANCELED,
        // consent becomes true and the sheet closes.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertEquals(true, consent.value)
        waitFor { !sheet.isAdded }
    }
}
