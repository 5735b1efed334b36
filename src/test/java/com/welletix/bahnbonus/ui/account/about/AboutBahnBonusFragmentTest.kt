/*
 * Taps row 0 of list P4 on the account tab and checks that the NavController lands on
 * about_bahn_bonus_fragment. It then waits, with DashboardFragmentTest's waitFor and hasText,
 * until the window's view tree shows the page heading, and finally checks one sentence of the page
 * body.
 */
package com.welletix.bahnbonus.ui.account.about

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The account tab's page about the programme: the stand-in's modular page "about-bahnbonus". */
@RunWith(AppTestRunner::class)
class AboutBahnBonusFragmentTest : StandInTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun showsTheProgrammesModularPage() {
        val main = AppHost.accountTab()
        // Row 0 of P4 leads to the programme page.
        main.findViewById<RecyclerView>(R.id.P4).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        val navController = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController
        assertEquals(R.id.about_bahn_bonus_fragment, navController.currentDestination!!.id)
        // The whole decor view is searched, so the text is found wherever the page puts it in the
        // window.
        val page = main.window.decorView
        // The page content arrives asynchronously, so this polls for the heading; only after it
        // appears is the body sentence asserted, once.
        waitFor { hasText(page, "So funktioniert es") }
        assertTrue(hasText(page, "Mit jeder Fahrkarte sammeln Sie Bonus- und Statuspunkte."))
    }
}
