package com.welletix.bahnbonus.ui.account

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.account.onboarding.OnboardingActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.welletix.bahnbonus.api.messageService.messages.DeviceRegistration
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account tab of the main screen: its options, the app version, onboarding and logout. */
@RunWith(AppTestRunner::class)
class AccountFragmentTest : StandInTest() {
    /**
     * Application context typed as BahnBonusApp, used to locate filesDir, where the persisted auth
     * state file is checked after logout.
     */
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    /**
     * Runs main-looper tasks due within one second of Robolectric's clock; clicks only post
     * navigation and fragment work, so asserting without this would see the old screen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Reads the NavController from the NavHostFragment in the activity's mainFragmentContainer, so
     * tests can compare destinations by id.
     */
    private val NavigationActivity.navController: NavController
        get() = binding.mainFragmentContainer.getFragment<NavHostFragment>().navController

    /**
     * Clicks the row at adapter position row of the RecyclerView with id list, then idles; the row
     * must already be bound, otherwise findViewHolderForAdapterPosition returns null and the !!
     * throws.
     */
    private fun NavigationActivity.tap(list: Int, row: Int) {
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    @Test
    fun listsTheOptionsAndTheVersionAndEachOptionWhoseScreenIsBuiltOpensIt() {
        val main = AppHost.accountTab()
        assertEquals(R.id.K3, main.navController.currentDestination!!.id)
        assertEquals(BahnBonusApp.getVersionInfo(), main.findViewById<TextView>(R.id.h7).text.toString())
        // List O4 must hold 2 rows and P4 9; every position tapped below must stay within these
        // counts.
        assertEquals(2, main.findViewById<RecyclerView>(R.id.O4).adapter!!.itemCount)
        assertEquals(9, main.findViewById<RecyclerView>(R.id.P4).adapter!!.itemCount)

        // Each entry is (list id to row) to expected destination id; P4 row 2 is left out because
        // it starts an activity instead and is checked after the loop, and row 6 is not tapped
        // here.
        listOf(
            R.id.O4 to 0 to R.id.communication_fragment,
            R.id.O4 to 1 to R.id.customer_fragment,
            R.id.P4 to 0 to R.id.about_bahn_bonus_fragment,
            R.id.P4 to 1 to R.id.about_statuslevel_fragment,
            R.id.P4 to 3 to R.id.feedback_form_fragment,
            R.id.P4 to 4 to R.id.faq_list_fragment,
            R.id.P4 to 5 to R.id.html_info_fragment,
            R.id.P4 to 7 to R.id.html_info_fragment,
            R.id.P4 to 8 to R.id.libraries_fragment,
        ).forEach { (option, destination) ->
            main.tap(option.first, option.second)
            // The message is the (list, row) pair, so a failure names the row that was tapped.
            assertEquals("${option}", destination, main.navController.currentDestination!!.id)
            // Rows 5 and 7 both lead to html_info_fragment, so the html_content_type argument
            // tells them apart: row 5 expects PRIVACY and row 7 IMPRINT.
            if (option.second == 5 || option.second == 7) {
                assertEquals(if (option.second == 5) HtmlContentType.PRIVACY else HtmlContentType.IMPRINT,
                    main.navController.currentBackStackEntry!!.arguments!!.getSerializable("html_content_type"))
            }
            // Popping back returns to the account tab so the next row can be found; the idle lets
            // the pop finish.
            main.navController.popBackStack()
            idle()
        }

        main.tap(R.id.P4, 2)
        // Row 2 leaves the navigation graph and starts OnboardingActivity with isFromApp set to
        // true; nextStartedActivity returns the intent that Robolectric recorded.
        val onboarding = AppHost.nextStartedActivity()
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
        assertTrue(onboarding.getBooleanExtra("isFromApp", false))
    }

    @Test
    fun logoutRemovesTheDeviceRegistrationRevokesTheTokenAndShowsLogin() {
        val main = AppHost.accountTab()
        AppHost.firebaseHandsOut("device-token-1")
        runBlocking { GlobalContext.get().get<PushNotificationsRepository>().registerDevice(DeviceRegistration("device-token-1", "Robolectric")).collect() }
        assertTrue(AppHost.standInDevices().containsKey("device-token-1"))
        // Saved so the end of the test can check that this refresh token stops refreshing after
        // logout.
        val refreshToken = GlobalContext.get().get<SessionProvider>().authState.refreshToken!!

        // Clicking f0 opens a dialog; clicking U on the latest dialog confirms it.
        main.findViewById<View>(R.id.f0).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.U).performClick()

        assertEquals(LoginActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
        assertFalse(AppHost.standInDevices().containsKey("device-token-1"))
        // Logout must delete the persisted AuthState.json.
        assertFalse(File(app.filesDir, "AuthState.json").exists())
        // The revocation happens asynchronously, so the test polls until AppHost.refreshes returns
        // false for the saved token.
        AppHost.idleUntil { !AppHost.refreshes(refreshToken) }
    }

}
