package com.welletix.bahnbonus.ui.account

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The FAQ list and the privacy page of the account tab, with the stand-in's static HTML pages or the app's copy. */
@RunWith(AppTestRunner::class)
class FaqListFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun NavigationActivity.tap(list: Int, row: Int) {
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    /** The title of the stand-in's HTML page that the shown page's web view was last given (after the bundled copy). */
    private fun NavigationActivity.page(): String {
        // Polls until the WebView has been given HTML containing <h1>, so an earlier load without
        // a heading is passed over.
        AppHost.idleUntil { findViewById<WebView>(R.id.u1)?.let { shadowOf(it).lastLoadDataWithBaseURL }?.data?.contains("<h1>") == true }
        // Takes the text between the first <h1> and the next </h1>; for example, "...<h1>Fragen zu
        // Punkten</h1>..." yields "Fragen zu Punkten".
        return shadowOf(findViewById<WebView>(R.id.u1)).lastLoadDataWithBaseURL.data.substringAfter("<h1>").substringBefore("</h1>")
    }

    /** Signs in and opens the FAQ list from the account tab. */
    private fun faqList(): NavigationActivity {
        val main = AppHost.accountTab()
        // Row 4 of P4 is the row that the account tab test expects to open faq_list_fragment.
        main.tap(R.id.P4, 4)
        return main
    }

    @Test
    fun eachFaqEntryAndThePrivacyOptionOpenTheirHtmlPage() {
        val main = faqList()
        assertEquals(5, main.findViewById<RecyclerView>(R.id.L4).adapter!!.itemCount)
        // The titles are listed in adapter order, so the index from forEachIndexed is the row to
        // tap.
        listOf("Fragen zu Punkten", "Fragen zum Statuslevel", "Fragen zu Vorteilen", "Fragen zu Prämien", "Fragen zum Profil").forEachIndexed { row, title ->
            main.tap(R.id.L4, row)
            assertEquals(title, main.page())
            // Going back returns to the list, so the next row's view holder exists for tap.
            main.onBackPressedDispatcher.onBackPressed()
            idle()
        }

        // A second back press leaves the FAQ list for the account tab, where P4 row 5 opens the
        // privacy page.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        main.tap(R.id.P4, 5)
        assertEquals("Datenschutz", main.page())
    }

    @Test
    fun theCopyInTheAppIsShownWhenTheStandInHasNoPage() {
        val content = AppHost.standInState("content")
        val pages = content.javaClass.getMethod("getAsJsonObject", String::class.java).invoke(content, "staticPages")
        pages.javaClass.getMethod("remove", String::class.java).invoke(pages, "FAQPunkte")
        val main = faqList()

        main.tap(R.id.L4, 0)
        // Waits for any load at all instead of calling page(), whose <h1> condition the bundled
        // copy is not expected to meet; the extra idle lets pending loads land before the last one
        // is read.
        AppHost.idleUntil { main.findViewById<WebView>(R.id.u1)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        idle()

        assertTrue(shadowOf(main.findViewById<WebView>(R.id.u1)).lastLoadDataWithBaseURL.data.contains("<p>FAQPunkte</p>"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.u1).visibility)
        // The bundled copy must leave the WebView visible and view H1 gone.
        assertEquals(View.GONE, main.findViewById<View>(R.id.H1).visibility)
    }
}
