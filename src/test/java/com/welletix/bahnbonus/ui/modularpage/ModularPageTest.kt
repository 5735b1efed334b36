package com.welletix.bahnbonus.ui.modularpage

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.dashboard.DashboardFragment
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.click
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.dashboard
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.node
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.showDashboard
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.signIn
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.modularpage.view.teaserdetail.TeaserModuleDetailFragment
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserDetailViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

/** The dashboard's modular page from the stand-in, its clicks, and its offline fallback. */
@RunWith(AppTestRunner::class)
class ModularPageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    /** Records what the dashboard hands to its navigation controller. */
    class RecordingNavController(context: Context) : NavController(context) {
        val directions = mutableListOf<NavDirections>()
        val requests = mutableListOf<NavDeepLinkRequest>()
        override fun navigate(directions: NavDirections) { this.directions += directions }
        override fun navigate(directions: NavDirections, navOptions: NavOptions?) { this.directions += directions }
        override fun navigate(request: NavDeepLinkRequest, navOptions: NavOptions?) { requests += request }
    }

    @After
    fun stopDi() {
        AppHost.tearDown()
        StandInServer.reset()
    }

    @Test
    fun seededDashboardPageShowsItsModulesAndTeaserOpensItsDetailAndBenefitCo2AndCampaignClicksNavigate() {
        signIn()
        val dashboard = DashboardFragment()
        // in a plain activity, outside the main graph, so that its navigation is recorded instead of made
        AppHost.launch(FragmentActivity::class.java).get().supportFragmentManager.beginTransaction().add(android.R.id.content, dashboard).commitNow()
        val navigation = RecordingNavController(dashboard.requireContext())
        Navigation.setViewNavController(dashboard.requireView(), navigation)

        val view = dashboard.requireView()
        waitFor { hasText(view, "Hallo Erika") }
        assertTrue(hasText(view, "Frühstück inklusive"))
        assertTrue(hasText(view, "Ihre CO2-Bilanz 2025"))

        click(view, "teaserModule")
        val teaser = navigation.directions.single()
        assertEquals(R.id.openTeaserDetails, teaser.actionId)
        assertEquals("Neu in der App", (teaser.arguments.getSerializable("teaserDetails") as TeaserDetailViewState).title)
        val detail = TeaserModuleDetailFragment().apply { arguments = teaser.arguments }
        detail.show(dashboard.parentFragmentManager, null)
        waitFor { detail.view != null && hasText(detail.requireView(), "Zur Karte") }
        assertTrue(hasText(detail.requireView(), "Ihre digitale Karte"))
        click(detail.requireView(), "teaserAction")
        assertEquals(Uri.parse("https://www.example.org/digitale-karte"), AppHost.nextStartedActivity().data)

        click(view, "benefitModule")
        assertEquals(Uri.parse("bahnbonus://benefit-details/b2"), navigation.requests.single().uri)

        click(view, "yearBalanceTeaser")
        assertEquals(R.id.openCo2Details, navigation.directions.last().actionId)
        assertEquals(2025, navigation.directions.last().arguments.getInt("year"))

        click(view, "rewardsModule")
        assertEquals(R.id.actionToHelp, navigation.directions.last().actionId)
    }

    @Test
    fun failingPageRequestShowsTheBundledFallbackPage() {
        stateOf("pages").getAsJsonObject("pages").remove("dashboard")
        signIn()
        val view = showDashboard().dashboard.requireView()

        waitFor { hasText(view, "header") }
        assertTrue(hasText(view, "text"))
    }

    /** A part of the running stand-in's state, until its next reset. */
    private fun stateOf(field: String): JsonObject {
        return AppHost.standInState(field) as JsonObject
    }
}
