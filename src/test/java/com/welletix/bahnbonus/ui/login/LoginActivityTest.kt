package com.welletix.bahnbonus.ui.login

import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.AppHost
import java.io.File
import net.openid.appauth.AuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Sign-in from the login screen through AppAuth against the stand-in. */
@RunWith(AppTestRunner::class)
class LoginActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    @After
    fun stopDi() = AppHost.tearDown()

    @Test
    fun loginButtonSignsInStoresTheAuthStateAndGoesOnToTheCustomerStatusCheck() {
        val login = AppHost.launch(LoginActivity::class.java).get()

        val next = AppHost.signIn(login, login.binding.loginButton)

        assertEquals(LoginIdmErrorActivity::class.java.name, next.component!!.className)
        val stored = File(ApplicationProvider.getApplicationContext<BahnBonusApp>().filesDir, "AuthState.json")
        val authState = AuthState.jsonDeserialize(stored.readText())
        assertEquals(true, authState.isAuthorized)
        assertNotNull(authState.refreshToken)
    }
}
