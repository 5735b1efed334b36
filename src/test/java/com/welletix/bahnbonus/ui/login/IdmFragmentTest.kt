/*
 * Signs in through LoginActivity with AppHost.signIn and starts LoginIdmErrorActivity with the
 * returned intent. The status set through AppHost.setCustomerStatus then decides what follows. An
 * OK status must open NavigationActivity, carrying any deep link, and store the success flag. Each
 * IDM status must show its own texts and links, and retry re-runs the check after the status
 * changes. Logout and a pending revoke are checked through the refresh token, the stored AuthState
 * file, and the user session scope read by reflection.
 */
package com.welletix.bahnbonus.ui.login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.di.UserSessionScope
import okhttp3.Cache
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The customer-status check after sign-in (LoginIdmErrorActivity with IdmFragment) and the IDM screen's logout. */
@RunWith(AppTestRunner::class)
class IdmFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    /** Signs in from a login screen started with [deepLink] and starts the customer-status check. */
    private fun signedInStatusCheck(deepLink: Uri? = null): LoginIdmErrorActivity {
        // The deep link rides on the login intent's data (null when none is given) and must come
        // out on the intent that opens NavigationActivity.
        val login = AppHost.launch(LoginActivity::class.java, Intent(app, LoginActivity::class.java).setData(deepLink)).get()
        return AppHost.launch(LoginIdmErrorActivity::class.java, AppHost.signIn(login, login.binding.loginButton)).get()
    }

    @Test
    fun okStatusStoresTheFlagAndOpensNavigationWithTheDeepLink() {
        val deepLink = Uri.parse("bahnbonus://status-overview")
        signedInStatusCheck(deepLink)

        val next = AppHost.nextStartedActivity()

        assertEquals(NavigationActivity::class.java.name, next.component!!.className)
        assertEquals(deepLink, next.data)
        // Read from the Koin container, so it is the same data store the app wrote to.
        assertTrue(GlobalContext.get().get<SharedPreferencesDataStore>().isLastKnownUserStateSuccess)
    }

    private fun idm3Screen(): LoginIdmErrorActivity {
        // The status is set before signing in so that the first check already sees IDM-3.
        AppHost.setCustomerStatus("IDM-3")
        val check = signedInStatusCheck()
        AppHost.idleUntil { check.findViewById<View>(R.id.h1).visibility == View.VISIBLE }
        return check
    }

    @Test
    fun idm3StatusShowsTheIdm3Screen() {
        val check = idm3Screen()

        assertEquals(app.getString(R.string.n2), check.findViewById<TextView>(R.id.O5).text.toString())
        assertEquals(app.getString(R.string.l2), check.findViewById<TextView>(R.id.r1).text.toString())
        check.findViewById<View>(R.id.c0).performClick()
        assertEquals(Uri.parse(BuildConfig.PIN_REGISTER_URL.toString()), nextOpened().data)
        check.findViewById<View>(R.id.l0).performClick()
        val call = nextOpened()
        // ACTION_DIAL only fills in the dialer; no call is placed.
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals(Uri.parse("tel:555-0100"), call.data)
    }

    @Test
    fun idm1Idm2AndIdm5StatusesShowTheirScreensWhoseButtonsOpenTheirLinksAndRetry() {
        AppHost.setCustomerStatus("IDM-1")
        val check = signedInStatusCheck()
        val label = check.findViewById<TextView>(R.id.O5)
        val headline = check.findViewById<TextView>(R.id.r1)
        val link = check.findViewById<View>(R.id.c0)
        val retry = check.findViewById<View>(R.id.l0)

        AppHost.idleUntil { label.text.toString() == app.getString(R.string.b2) }
        assertEquals(app.getString(R.string.Z1), headline.text.toString())
        link.performClick()
        assertEquals(Uri.parse(BuildConfig.IDM1_URL.toString()), nextOpened().data)

        AppHost.setCustomerStatus("IDM-2")
        // The same views are reused: retry runs the check again against the status just set, and
        // the label changes in place.
        retry.performClick()
        AppHost.idleUntil { label.text.toString() == app.getString(R.string.h2) }
        assertEquals(app.getString(R.string.f2), headline.text.toString())
        link.performClick()
        assertEquals(Uri.parse(BuildConfig.IDM2_URL.toString()), nextOpened().data)

        AppHost.setCustomerStatus("IDM-5")
        retry.performClick()
        AppHost.idleUntil { label.text.toString() == app.getString(R.string.r2) }
        assertEquals(app.getString(R.string.q2), headline.text.toString())
        // IDM-5 hides retry, leaving only the link.
        assertEquals(View.GONE, retry.visibility)
        link.performClick()
        assertEquals(Uri.parse(BuildConfig.IDM5_URL.toString()), nextOpened().data)
    }

    @Test
    fun menuLogoutRevokesTheRefreshTokenDeletesTheAuthStateRenewsTheSessionScopeAndShowsLogin() {
        val check = idm3Screen()
        // The token is read before logout deletes the auth state, so the server can be asked about
        // it afterwards.
        val refreshToken = GlobalContext.get().get<SessionProvider>().authState.refreshToken!!
        val sessionScope = sessionScope()
        // Taken before logout so the cache's closing can be checked once the scope is gone.
        val cache = sessionScope.scope.get<Cache>()

        // Runs the toolbar menu's R.id.u item directly, without opening the menu.
        check.findViewById<Toolbar>(R.id.m7).menu.performIdentifierAction(R.id.u, 0)

        assertEquals(LoginActivity::class.java.name, nextOpened().component!!.className)
        assertFalse(File(app.filesDir, "AuthState.json").exists())
        assertTrue(sessionScope.scope.closed)
        assertTrue(cache.isClosed)
        assertNotSame(sessionScope, sessionScope())
        // Revoking happens in the background, so the test idles until the server no longer accepts
        // the token for a refresh.
        AppHost.idleUntil { !AppHost.refreshes(refreshToken) }
    }

    @Test
    fun aRevokeLeftPendingIsRetriedWhenTheAuthServiceStartsAgain() {
        signedInStatusCheck()
        val sessionProvider = GlobalContext.get().get<SessionProvider>()
        val refreshToken = sessionProvider.authState.refreshToken!!
        // Writing the token to this file imitates a revoke that was left pending.
        val pending = File(app.filesDir, "PendingRevokeRefreshToken.jwt").apply { writeText(refreshToken) }

        // Starting the auth service must find the file, revoke its token and delete the file.
        sessionProvider.initAuthService()

        AppHost.idleUntil { !pending.exists() }
        assertFalse(AppHost.refreshes(refreshToken))
    }

    /**
     * The next activity the app starts, past the IDM screens that the app's connectivity provider
     * starts anew (a new task) on its own thread for each show-stopping status it hears of.
     */
    private fun nextOpened(): Intent =
        generateSequence { AppHost.nextStartedActivity() }.first { it.component?.className != LoginIdmErrorActivity::class.java.name }

    /**
     * Reads the app's private userSessionScope field on each call, so a call after logout returns
     * whatever scope replaced the old one.
     */
    private fun sessionScope() =
        BahnBonusApp::class.java.getDeclaredField("userSessionScope").apply { isAccessible = true }.get(app) as UserSessionScope

}
