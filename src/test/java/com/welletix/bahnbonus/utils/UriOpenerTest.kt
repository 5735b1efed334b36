/*
 * Robolectric tests of UriOpener.openUri called from a signed-in main screen; each reads what the
 * call did from the next started intent, the clipboard or the latest dialog. One test runs five
 * links in a row, so every check takes its own intent off the queue before the next call. The
 * other tests cover an https portal link and a market link when no activity can resolve its
 * intent.
 */
package com.welletix.bahnbonus.utils

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welletix.bahnbonus.R
import java.net.URI
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Links opened from the main screen: each scheme's handler, and web links through the stand-in's session link. */
@RunWith(AppTestRunner::class)
class UriOpenerTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    private fun signedIn(): NavigationActivity {
        return AppHost.mainScreen()
    }

    /**
     * CustomTabsIntent.Builder puts EXTRA_SESSION on the intent it builds, so the presence of that
     * extra tells a custom-tab launch apart from a plain view intent.
     */
    private fun Intent.isCustomTab() = hasExtra(CustomTabsIntent.EXTRA_SESSION)

    @Test
    fun mailTelCopyAppAndMarketLinksStartTheirIntentsOrFillTheClipboard() {
        val main = signedIn()

        UriOpener.openUri(main, URI("mailto:service@portal.example"))
        val mail = AppHost.nextStartedActivity()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:service@portal.example"), mail.data)

        UriOpener.openUri(main, URI("tel:0049301234"))
        val call = AppHost.nextStartedActivity()
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The dialled number is converted: tel:0049301234 arrives as tel:+49301234, with the
        // leading 00 replaced by +.
        assertEquals(Uri.parse("tel:+49301234"), call.data)

        UriOpener.openUri(main, URI("copy://12345#card"))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("card", clip.description.label)
        assertEquals("12345", clip.getItemAt(0).text)

        UriOpener.openUri(main, URI("bahnbonus://partners"))
        val inApp = AppHost.nextStartedActivity()
        // A bahnbonus link goes back into the app as a NavigationActivity intent that keeps the
        // whole URI as its data.
        assertEquals(NavigationActivity::class.java.name, inApp.component!!.className)
        assertEquals(Uri.parse("bahnbonus://partners"), inApp.data)

        UriOpener.openUri(main, UriOpener.marketUri)
        val market = AppHost.nextStartedActivity()
        assertEquals(Uri.parse("market://details?id=com.welletix.bahnbonus"), market.data)
        // The market link is opened as a custom tab, not through a plain view intent.
        assertTrue(market.isCustomTab())
    }

    @Test
    fun webLinkOfAPortalHostOpensTheSessionLinkInACustomTab() {
        val main = signedIn()

        UriOpener.openUri(main, URI("https://www.portal.example/offers"))

        val tab = AppHost.nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertTrue(tab.isCustomTab())
        // A portal web link is not opened as given: the tab loads a session-link path, and the
        // original URL travels in its redirect_uri query parameter.
        assertTrue(tab.data.toString().contains("/self-impersonation/session-link/"))
        assertEquals("https://www.portal.example/offers", tab.data!!.getQueryParameter("redirect_uri"))
    }

    @Test
    fun aLinkNeitherACustomTabNorABrowserTakesShowsItsErrorDialog() {
        val main = signedIn()
        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // for any intent no activity resolves, so neither the custom tab nor a browser can take
        // the link.
        shadowOf(app).checkActivities(true)

        UriOpener.openUri(main, UriOpener.marketUri)

        // The dialog is polled rather than looked up at once.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())
        // The local texts() walks the dialog's view tree depth first and collects every TextView's
        // text; the string R.string.G1 must be among them, and no activity may have been started.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.texts().contains(app.getString(R.string.G1)))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
