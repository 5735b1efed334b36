/*
 * Launches LoginActivity and drives AppHost.signIn. Its optional lambda may rewrite the AppAuth
 * redirect before it returns to the app, or return null to cancel. One test follows a good sign-in
 * to the stored AuthState. Another covers the clock-skew, refused and cancelled paths, and the
 * last covers the login screen's links and HTML dialogs.
 */
package com.welletix.bahnbonus.ui.login

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.model.staticdata.HtmlContentType
import com.welletix.bahnbonus.repos.contentService.TextsRepository
import com.welletix.bahnbonus.ui.DialogHtmlFragment
import java.io.File
import java.time.Duration
import net.openid.appauth.AuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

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

        assertEquals(LoginIdmErrorActivity::class.java.name, next!!.component!!.className)
        val stored = File(ApplicationProvider.getApplicationContext<BahnBonusApp>().filesDir, "AuthState.json")
        // AppAuth's own deserializer reads the file, so the stored state must be in its JSON form.
        val authState = AuthState.jsonDeserialize(stored.readText())
        assertEquals(true, authState.isAuthorized)
        assertNotNull(authState.refreshToken)
    }

    @Test
    fun refusedCodeShowsTheServerTimeOrContactDialogAndCancelledSignInOnlyRestoresTheButtons() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        // Rewrites the redirect to carry the code refused while keeping its state parameter, which
        // AppAuth compares with the request's.
        val refuse = { it: Uri -> it.buildUpon().clearQuery().appendQueryParameter("code", "refused").appendQueryParameter("state", it.getQueryParameter("state")).build() }
        // the stand-in's clock 15 minutes behind: its ID token fails AppAuth's check; the JDK's
        // server stamps every reply's Date header itself, so the date age is set as that header would give it
        val sessionProvider = GlobalContext.get().get<SessionProvider>()
        System.setProperty("standin.clockOffsetSeconds", "-900")
        // try/finally clears the property even if sign-in throws, so later sign-ins see the
        // server's normal clock.
        try {
            // Sets SessionProvider's private dateAge to the 15 minutes the reply's Date header
            // would give, then passes the redirect through unchanged.
            AppHost.signIn(login, login.binding.loginButton) { SessionProvider::class.java.getDeclaredField("dateAge").apply { isAccessible = true }.set(sessionProvider, Duration.ofMinutes(15)); it }
        } finally {
            System.clearProperty("standin.clockOffsetSeconds")
        }

        // single fails unless exactly one text in the dialog starts with W1.
        val footnote = texts(ShadowDialog.getLatestDialog().window!!.decorView).single { it.startsWith("W1 ") }
        // The footnote must hold a part starting with V1 whose line ends in 15, the minutes set on
        // dateAge.
        assertTrue(footnote, footnote.contains(Regex("V1 .+ 15\\n")))
        ShadowDialog.getLatestDialog().dismiss()

        val refused = AppHost.signIn(login, login.binding.loginButton, refuse)

        assertNull(refused)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(login.getString(R.string.v), dialog.findViewById<Button>(R.id.U).text.toString())
        assertEquals(login.getString(R.string.r3), dialog.findViewById<Button>(R.id.S).text.toString())
        dialog.dismiss()

        // A null from the lambda must end sign-in with no intent and no new dialog. The latest
        // dialog is still the one dismissed above, so it must not be showing.
        val cancelled = AppHost.signIn(login, login.binding.loginButton) { null }

        assertNull(cancelled)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, login.binding.loginButton.visibility)
    }

    /**
     * Collects texts depth-first. Button and EditText count as TextView, and any other leaf view
     * adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun registerAndTermsOpenTheirUrisAndBusinessPrivacyAndImprintTheirHtmlDialogs() {
        val login = AppHost.launch(LoginActivity::class.java).get()
        val texts = GlobalContext.get().get<TextsRepository>()
        // Waits for the loaded texts to hold an https: URL for the register link; !! fails if the
        // key is missing.
        AppHost.idleUntil { texts.getTextsOrFallback()["login_url_new_account"]!!.startsWith("https:") }

        login.binding.registerButton.performClick()
        assertEquals(Uri.parse("https://www.example.org/konto-anlegen"), AppHost.nextStartedActivity().data)
        login.findViewById<View>(PrivacyComponentsView.secondaryElementId).performClick()
        assertEquals(Uri.parse(BuildConfig.termsUrl.toString()), AppHost.nextStartedActivity().data)

        mapOf(
            login.binding.secondaryButton to HtmlContentType.BUSINESSINFO,
            login.findViewById<View>(PrivacyComponentsView.primaryElementId) to HtmlContentType.PRIVACY,
            login.findViewById<View>(PrivacyComponentsView.tertiaryElementId) to HtmlContentType.IMPRINT,
        ).forEach { (link, type) ->
            link.performClick()
            // The dialog fragment is added asynchronously, so the test waits until it is visible.
            AppHost.idleUntil { login.supportFragmentManager.findFragmentByTag("DialogHtmlFragment")?.isVisible == true }
            val dialog = login.supportFragmentManager.findFragmentByTag("DialogHtmlFragment") as DialogHtmlFragment
            assertEquals(type, dialog.requireArguments().getSerializable("HTML_CONTENT_TYPE_KEY"))
            // dismissNow removes the fragment at once, so the next link's lookup by tag cannot
            // find this dialog.
            dialog.dismissNow()
        }
    }
}
