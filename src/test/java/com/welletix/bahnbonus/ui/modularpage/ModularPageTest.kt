/*
 * Drives the dashboard's modular page and the about page, which are served from the
 * StandInServer's pages state, and checks which modules render, where their clicks lead and what
 * shows when a page request fails. Each test edits the JSON that stateOf returns before the screen
 * loads, so the edit shapes the next page request. stopDi tears down the app and resets that state
 * after every test. Most tests host the dashboard in a bare FragmentActivity with a
 * RecordingNavController attached, so navigation calls are collected as NavDirections or deep-link
 * requests instead of being carried out, and the assertions read those lists.
 */
package com.welletix.bahnbonus.ui.modularpage

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.ui.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.nodes
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.BeforeClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

/** The dashboard's modular page from the stand-in, its clicks, and its offline fallback. */
@RunWith(AppTestRunner::class)
class ModularPageTest {
    companion object {
        /**
         * AppHost.start() runs once before the class's first test; per-test cleanup is in stopDi.
         */
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    /** Records what the dashboard hands to its navigation controller. */
    class RecordingNavController(context: Context) : NavController(context) {
        /**
         * Every NavDirections passed to either directions overload, in call order; tests use
         * single() when exactly one is expected and last() after several clicks.
         */
        val directions = mutableListOf<NavDirections>()
        val requests = mutableListOf<NavDeepLinkRequest>()
        /**
         * Both directions overloads are overridden, so each call is recorded whichever overload
         * the dashboard uses, and the dashboard's view stays in place for later clicks.
         */
        override fun navigate(directions: NavDirections) { this.directions += directions }
        override fun navigate(directions: NavDirections, navOptions: NavOptions?) { this.directions += directions }
        /**
         * Records the deep-link request without resolving it.
         */
        override fun navigate(request: NavDeepLinkRequest, navOptions: NavOptions?) { requests += request }
    }

    @After
    fun stopDi() {
        // Resetting the StandInServer afterwards undoes the JSON edits made through stateOf, so
        // each test starts from the seeded pages.
        AppHost.tearDown()
        StandInServer.reset()
    }

    /** Signs in and shows the dashboard in a plain activity, outside the main graph, so that its navigation is recorded instead of made. */
    private fun recordedDashboard(): Pair<DashboardFragment, RecordingNavController> {
        // signIn comes before the fragment is added, so the dashboard loads as a signed-in user.
        signIn()
        val dashboard = DashboardFragment()
        // commitNow attaches the fragment synchronously, so requireView below already has a view.
        AppHost.launch(FragmentActivity::class.java).get().supportFragmentManager.beginTransaction().add(android.R.id.content, dashboard).commitNow()
        // Navigation.findNavController looks up this view and its parents, so lookups from inside
        // the dashboard find the recorder rather than any activity graph.
        return dashboard to RecordingNavController(dashboard.requireContext()).also { Navigation.setViewNavController(dashboard.requireView(), it) }
    }

    @Test
    fun seededDashboardPageShowsItsModulesAndTeaserOpensItsDetailAndBenefitCo2CampaignAndInformationClicksNavigate() {
        val (dashboard, navigation) = recordedDashboard()

        val view = dashboard.requireView()
        // The greeting shows that the page has loaded and rendered; the checks below rely on it.
        waitFor { hasText(view, "Hallo Erika") }
        assertTrue(hasText(view, "Frühstück inklusive"))
        assertTrue(hasText(view, "Ihre CO2-Bilanz 2025"))

        click(view, "teaserModule")
        // single() fails if the teaser click navigated zero times or more than once.
        val teaser = navigation.directions.single()
        assertEquals(R.id.openTeaserDetails, teaser.actionId)
        // The teaser's data travels as a Serializable TeaserDetailViewState under teaserDetails,
        // which the detail fragment below reads back.
        assertEquals("Neu in der App", (teaser.arguments.getSerializable("teaserDetails") as TeaserDetailViewState).title)
        // The recorder only captured the navigation, so the detail dialog is built from the
        // recorded arguments and shown by hand.
        val detail = TeaserModuleDetailFragment().apply { arguments = teaser.arguments }
        detail.show(dashboard.parentFragmentManager, null)
        waitFor { detail.view != null && hasText(detail.requireView(), "Zur Karte") }
        assertTrue(hasText(detail.requireView(), "Ihre digitale Karte"))
        click(detail.requireView(), "teaserAction")
        // The teaser's action opens its link by starting an activity, which AppHost reports.
        assertEquals(Uri.parse("https://www.example.org/digitale-karte"), AppHost.nextStartedActivity().data)

        click(view, "benefitModule")
        // The benefit module navigates by deep link and carries the benefit id b2 in the path.
        assertEquals(Uri.parse("bahnbonus://benefit-details/b2"), navigation.requests.single().uri)

        click(view, "yearBalanceTeaser")
        assertEquals(R.id.openCo2Details, navigation.directions.last().actionId)
        // The CO2 teaser passes its year as an Int argument, here 2025.
        assertEquals(2025, navigation.directions.last().arguments.getInt("year"))

        click(view, "rewardsModule")
        assertEquals(R.id.actionToHelp, navigation.directions.last().actionId)

        click(view, "button")
        // The information module's button tag leads to a deep link, the last request after the
        // benefit's.
        assertEquals(Uri.parse("bahnbonus://about-statuslevel"), navigation.requests.last().uri)
    }

    @Test
    fun aRewardsCampaignWithoutImageIsLeftOutOfThePage() {
        // Strips imageUrl from the single rewards-campaign module of the dashboard page; single()
        // fails unless exactly one such module exists.
        stateOf("pages").getAsJsonObject("pages").getAsJsonObject("dashboard").getAsJsonArray("modules")
            .map { it.asJsonObject }.single { it["type"].asString == "rewards-campaign" }
            .getAsJsonObject("rewards-campaign").remove("imageUrl")
        val view = recordedDashboard().first.requireView()

        // Waiting for another module's text proves the page has rendered, so the absence check
        // below cannot pass just because nothing loaded yet.
        waitFor { hasText(view, "Frühstück inklusive") }
        assertTrue(nodes(view).none { it.config.getOrNull(SemanticsProperties.TestTag) == "rewardsModule" })
    }

    @Test
    fun benefitAndProductTeasersAndTheAboutModuleNavigate() {
        val modules = stateOf("pages").getAsJsonObject("pages").getAsJsonObject("dashboard").getAsJsonArray("modules")
        // Appends three modules that carry nothing but a type.
        listOf("benefits-teaser", "rewards-teaser", "bahn-bonus-about").forEach { modules.add(JsonParser.parseString("{\"type\":\"$it\"}")) }
        val (dashboard, navigation) = recordedDashboard()
        val view = dashboard.requireView()
        // T0 appearing marks the appended modules as rendered; the about module is later found by
        // this text.
        waitFor { hasText(view, "T0") }

        click(view, "benefitTeaserModule")
        click(view, "productTeaserModule")
        // The two teaser clicks are recorded in click order.
        assertEquals(listOf(R.id.f4, R.id.h4), navigation.directions.map { it.actionId })

        // Walks up from a node to the nearest ancestor with an OnClick action; parent!! throws if
        // no ancestor has one.
        fun SemanticsNode.clickable(): SemanticsNode = if (SemanticsActions.OnClick in config) this else parent!!.clickable()
        // Invokes the found click action directly on the node that shows T0.
        nodes(view).first { it.text() == "T0" }.clickable().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(Uri.parse("bahnbonus://about-statuslevel"), navigation.requests.single().uri)
    }

    @Test
    fun failingPageRequestShowsTheBundledFallbackPage() {
        // Without a dashboard entry the page request fails, so the dashboard must show the
        // fallback page, whose texts include header and text.
        stateOf("pages").getAsJsonObject("pages").remove("dashboard")
        signIn()
        val view = showDashboard().dashboard.requireView()

        waitFor { hasText(view, "header") }
        assertTrue(hasText(view, "text"))
    }

    @Test
    fun aPageTheStandInFailsShowsTheStoredCopyAndWithoutOneTheErrorView() {
        val pages = stateOf("pages").getAsJsonObject("pages")
        // The about page is taken out and kept so it can be put back later.
        val about = pages.remove("about-bahnbonus")
        // The account tab's list P4 has the entry to the about page as its first row.
        val main = AppHost.accountTab()
        val page = main.window.decorView
        fun errorShows() = nodes(page).any { it.config.getOrNull(SemanticsProperties.TestTag) == "error" }
        fun NavigationActivity.openAbout() {
            // popBackStack to K3, keeping K3 itself, returns to the account list before each
            // visit.
            binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.popBackStack(R.id.K3, false)
            // Waits until the first row exists and neither the error nor the about text is on
            // screen, so the check after each click sees only that visit's outcome.
            waitFor { findViewById<RecyclerView>(R.id.P4)?.findViewHolderForAdapterPosition(0) != null && !errorShows() && !hasText(page, "So funktioniert es") }
            findViewById<RecyclerView>(R.id.P4).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }

        // First visit: there is no page in the state and no earlier copy, so the error view
        // appears.
        main.openAbout()
        waitFor { errorShows() }

        // With the page back, the visit loads it.
        pages.add("about-bahnbonus", about)
        main.openAbout()
        waitFor { hasText(page, "So funktioniert es") }

        // The page is removed again, but the about text still appears without the error, so the
        // copy from the previous visit is shown.
        pages.remove("about-bahnbonus")
        main.openAbout()
        waitFor { hasText(page, "So funktioniert es") }
        assertFalse(errorShows())
    }

    @Test
    fun anInformationModulesButtonOpensItsLink() {
        val modules = stateOf("pages").getAsJsonObject("pages").getAsJsonObject("about-bahnbonus").getAsJsonArray("modules")
        // Gives the second module of the about page an action with a mailto link; modules[1]
        // throws if the page has fewer than two modules.
        modules[1].asJsonObject.getAsJsonObject("information").add("action", JsonParser.parseString("{\"uri\":\"mailto:service@portal.example\",\"title\":\"Schreiben Sie uns\"}"))
        val main = AppHost.accountTab()
        // The first row of the account list opens the about page.
        main.findViewById<RecyclerView>(R.id.P4).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { hasText(main.window.decorView, "Schreiben Sie uns") }

        // The button tag belongs to the added action, and its click starts an activity with the
        // mailto URI.
        click(main.window.decorView, "button")

        assertEquals(Uri.parse("mailto:service@portal.example"), AppHost.nextStartedActivity().data)
    }

    /** A part of the running stand-in's state, until its next reset. */
    private fun stateOf(field: String): JsonObject {
        // The cast throws if the field is not a JSON object. Edits to the returned object change
        // what later requests receive, so tests make them before the screen loads.
        return AppHost.standInState(field) as JsonObject
    }
}
