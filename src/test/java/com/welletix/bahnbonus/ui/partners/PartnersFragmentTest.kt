/*
 * Tests the partners tab and a partner's details screen inside the real main navigation graph,
 * using the partners and benefits from the StandInServer state. The companion helpers reach the
 * NavHostFragment of NavigationActivity. shown idles the main looper so pending navigation
 * finishes, then returns the view of the fragment now on top. navController is used to check
 * destinations and their arguments after clicks. stopDi resets the StandInServer so that one
 * test's edits to the benefits state do not reach the next.
 */
package com.welletix.bahnbonus.ui.partners

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.click
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.node
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.nodes
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.text
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The partners tab and a partner's details, with the stand-in's partners and benefits. */
@RunWith(AppTestRunner::class)
class PartnersFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        /**
         * Shared by shown and navController, which both read the NavHostFragment from the main
         * container.
         */
        private val NavigationActivity.navHost get() = binding.mainFragmentContainer.getFragment<NavHostFragment>()

        /** The view of the screen the main graph shows, once the navigation to it has run. */
        fun NavigationActivity.shown(): View {
            // Navigation commits its fragment transactions through the main looper; without
            // idling, the primary fragment may still be the previous screen.
            shadowOf(Looper.getMainLooper()).idle()
            // primaryNavigationFragment is the fragment the nav host currently shows; !! throws if
            // none is shown yet.
            return navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        }

        val NavigationActivity.navController get() = navHost.navController
    }

    @After
    fun stopDi() {
        // Undoes edits made through AppHost.standInState, such as the long description added
        // below.
        StandInServer.reset()
        AppHost.tearDown()
    }

    @Test
    fun thePartnersTabListsThePartnersByCategoryAndOpensAPartner() {
        val main = AppHost.mainScreen()
        // L3 is the bottom-navigation item that leads to the partners list here.
        main.binding.bottomNavigation.findViewById<View>(R.id.L3).performClick()
        val view = main.shown()

        // Partner Drei, the third tile, appearing means the list has loaded.
        waitFor { hasText(view, "Partner Drei") }
        // Filters all texts down to the three category headings, so the check is on their order.
        assertEquals(listOf("Hotels", "Mobilität", "Kultur"), nodes(view).mapNotNull { it.text() }.filter { it in setOf("Hotels", "Mobilität", "Kultur") })
        // Partner tiles in tree order, found by their partner_ test tags.
        assertEquals(listOf("partner_p1", "partner_p2", "partner_p3"), nodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }.filter { it.startsWith("partner_") })

        click(view, "partner_p2")
        assertEquals(R.id.partner_details_fragment, main.navController.currentDestination!!.id)
        // The partner's id reaches the details screen as the string argument partner_id.
        assertEquals("p2", main.navController.currentBackStackEntry!!.arguments!!.getString("partner_id"))
    }

    @Test
    fun aPartnerShowsItsDetailsAndBenefitsAndABenefitOpensItsDetails() {
        (AppHost.standInState("benefits") as JsonObject).getAsJsonArray("partners")[0].asJsonObject.addProperty("longDescription", "<div>Punkte bei jeder Übernachtung.</div>")
        val main = AppHost.mainScreen()
        // Navigates straight to the details destination with the arguments the partners list would
        // pass.
        main.navController.navigate(R.id.partner_details_fragment, bundleOf("partner_id" to "p1", "partner_name" to "Partner Eins"))
        val view = main.shown()

        waitFor { hasText(view, "Frühstück inklusive") }
        assertEquals("Hotels in vielen Städten", node(view, "title").text())
        assertEquals("Punkte bei jeder Übernachtung.", node(view, "description").text())
        // Several nodes carry the benefitTitle tag; the first one in tree order is checked.
        assertEquals("10 % auf Übernachtungen", nodes(view).filter { it.config.getOrNull(SemanticsProperties.TestTag) == "benefitTitle" }.first().text())
        assertEquals(1, nodes(view).count { it.config.getOrNull(SemanticsProperties.TestTag) == "benefitFlag" })

        click(view, "benefit1")
        assertEquals(R.id.benefit_details_fragment, main.navController.currentDestination!!.id)
        // The benefit1 tag opens benefit b2, so the number in the tag differs from the benefit id.
        assertEquals("b2", main.navController.currentBackStackEntry!!.arguments!!.getString("benefitId"))
    }
}
