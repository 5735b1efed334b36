/*
 * Tests bearer-token handling on the customer-status check that follows sign-in.
 * statusCheckWithTokens signs in and overwrites the AuthState tokens with a TokenResponse built
 * from the state's own refresh request. It then launches the check activity. An expired token, or
 * one the server refuses, must be replaced before the app moves on to NavigationActivity. A
 * refresh token the server does not accept must end the session, show the error result and lead
 * back to login, with the auth state file deleted.
 */
package com.welletix.bahnbonus.transfer

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.io.File
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The bearer token on personalized requests (here the customer-status check after sign-in): refresh and retry. */
@RunWith(AppTestRunner::class)
class AddAuthBearerAccessTokenInterceptorTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    @After
    fun stopDi() = AppHost.tearDown()

    /**
     * A getter, so each access reads SessionProvider from the Koin graph that is current at that
     * moment.
     */
    private val sessionProvider get() = GlobalContext.get().get<SessionProvider>()

    /** Signs in, replaces the tokens the app holds as given, and starts the customer-status check. */
    private fun statusCheckWithTokens(accessToken: String, expiresAt: Long, refreshToken: String? = null): LoginIdmErrorActivity {
        val login = AppHost.launch(LoginActivity::class.java).get()
        val check = AppHost.signIn(login, login.binding.loginButton)
        val authState = sessionProvider.authState
        // A null exception in update makes AppAuth treat the response as a successful token
        // exchange and take over its tokens and expiry.
        authState.update(
            TokenResponse.Builder(authState.createTokenRefreshRequest())
                .setTokenType("Bearer")
                .setAccessToken(accessToken)
                .setAccessTokenExpirationTime(expiresAt)
                .setRefreshToken(refreshToken)
                .build(),
            null,
        )
        return AppHost.launch(LoginIdmErrorActivity::class.java, check).get()
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnTheNextPersonalizedRequest() {
        val expired = "expired-access-token"
        // The expiry lies one second in the past, so the token is already expired before the check
        // sends its request.
        statusCheckWithTokens(expired, System.currentTimeMillis() - 1000)

        assertEquals(NavigationActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
        assertNotEquals(expired, sessionProvider.authState.accessToken)
    }

    @Test
    fun accessTokenRejectedByTheServerIsRefreshedAndTheRequestRetriedOnce() {
        val rejected = "rejected-access-token"
        // The expiry is an hour ahead, so only the server's refusal can cause the refresh.
        statusCheckWithTokens(rejected, System.currentTimeMillis() + 3_600_000)

        assertEquals(NavigationActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
        assertNotEquals(rejected, sessionProvider.authState.accessToken)
    }

    @Test
    fun failedRefreshLogsOutAndTheStatusCheckLeadsBackToLogin() {
        // An expired token together with a refresh token the server does not accept, so the
        // refresh fails.
        val check = statusCheckWithTokens("expired-access-token", System.currentTimeMillis() - 1000, "unknown-refresh-token")
        AppHost.idleUntil { check.findViewById<View>(R.id.h1).visibility == View.VISIBLE }

        assertFalse(sessionProvider.isLoggedIn)
        assertEquals(app.getString(R.string.P1), check.findViewById<TextView>(R.id.r1).text.toString())
        // After the failed refresh, the c0 button must start LoginActivity, and the auth state
        // file must already be gone.
        check.findViewById<Button>(R.id.c0).performClick()
        assertEquals(LoginActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
        assertFalse(File(app.filesDir, "AuthState.json").exists())
    }
}
