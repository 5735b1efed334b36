/*
 * Opens the licences page from the account tab's list. It checks the entry count and the names and
 * licence texts of the first and last entries.
 */
package com.welletix.bahnbonus.ui.libraryinfo

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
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

/** The licences page of the account tab: the entries of jsons/libraries.json with their licence text. */
@RunWith(AppTestRunner::class)
class LibrariesFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    /**
     * Advances the main looper by one second of virtual time and runs whatever became due, so
     * clicks and layout passes take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun listsTheLibrariesWithTheirLicence() {
        val main = AppHost.accountTab()
        main.findViewById<RecyclerView>(R.id.P4).findViewHolderForAdapterPosition(8)!!.itemView.performClick()
        idle()

        val list = main.findViewById<RecyclerView>(R.id.N4)
        // libraries.json yields 16 entries, so the last one sits at position 15.
        assertEquals(16, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("AndroidX", first.findViewById<TextView>(R.id.S6).text.toString())
        assertEquals("copyright", first.findViewById<TextView>(R.id.f7).text.toString())
        // Robolectric records the last loadDataWithBaseURL call, and its data must contain the
        // string R.string.L1.
        assertTrue(shadowOf(first.findViewById<WebView>(R.id.K8)).lastLoadDataWithBaseURL.data.contains(app.getString(R.string.L1)))
        // Only laid-out positions have view holders, so the list scrolls to the last entry and
        // idles before position 15 is looked up.
        list.scrollToPosition(15)
        idle()
        val last = list.findViewHolderForAdapterPosition(15)!!.itemView
        assertEquals("jsoup", last.findViewById<TextView>(R.id.S6).text.toString())
        assertTrue(shadowOf(last.findViewById<WebView>(R.id.K8)).lastLoadDataWithBaseURL.data.contains(app.getString(R.string.N1)))
    }
}
