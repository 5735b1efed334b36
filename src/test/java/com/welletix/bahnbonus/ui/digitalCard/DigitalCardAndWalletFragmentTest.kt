/*
 * Opens the card and wallet screen by deep link from the main screen and checks the seeded card
 * and its level's status benefits. The companion holds shared steps that the card, details,
 * voucher and sharing tests import: the class-level backend start, the navController accessor,
 * wallet() to reach the screen, the card menu check, and openBenefit to tap a wallet entry. Both
 * tests here begin with wallet(), and after each test StandInServer is reset and AppHost torn
 * down.
 */
package com.welletix.bahnbonus.ui.digitalCard

import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.nodes
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.text
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import standin.StandInServer

/** The card and wallet screen (`bahnbonus://digital-card`): the seeded card and the status benefits of its level. */
@RunWith(AppTestRunner::class)
class DigitalCardAndWalletFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        val NavigationActivity.navController: NavController
            get() = binding.mainFragmentContainer.getFragment<NavHostFragment>().navController

        /**
         * Signs in and opens the card and wallet screen, once the stand-in's status benefits show. The
         * card's endless pulse animation gets frames only as the test's clock advances.
         */
        fun wallet(): NavigationActivity = AppHost.mainScreen().apply {
            ShadowChoreographer.setPaused(true)
            // Navigating by URI makes the NavController look up the destination by its deep-link
            // pattern in the nav graph, not by a destination id.
            navController.navigate(Uri.parse("bahnbonus://digital-card"))
            // The lounge title marks the wallet as loaded, but the card's number may still be
            // pending, so callers wait for it themselves.
            waitFor { hasText(window.decorView, "Zugang zur Lounge") }
        }

        /** Taps the shown card's menu: copy puts the seeded number on the clipboard, zoom shows the zoomed number. */
        fun Activity.cardMenuCopiesAndZoomsTheNumber() {
            findViewById<View>(R.id.menu_button).performClick()
            // Robolectric keeps the latest PopupMenu shown. Its click listener is called directly
            // with each item instead of tapping item views.
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.copy))
            // The clipboard must get the digits with no spaces, though the card shows them grouped
            // as 3081 0000 0001. primaryClip!! fails the test if nothing was copied.
            assertEquals("308100000001", getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.zoom))
            // The safe calls give null until a dialog with a window exists, and comparing to true
            // keeps waitFor polling instead of throwing.
            waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { hasText(it, "zoomed_card_number_title") } == true }
        }

        /** Taps the wallet entry titled [title]. */
        fun NavigationActivity.openBenefit(title: String) {
            // A node shows the title if its own text equals it or any descendant's does, so a
            // clickable container whose title sits in a child still matches.
            fun SemanticsNode.shows(): Boolean = text() == title || children.any { it.shows() }
            // Invokes the first node, in nodes' order, that has an OnClick action and shows the
            // title. first throws if no node matches.
            nodes(window.decorView).first { SemanticsActions.OnClick in it.config && it.shows() }.config[SemanticsActions.OnClick].action!!.invoke()
        }
    }

    @After
    fun stopDi() {
        StandInServer.reset()
        AppHost.tearDown()
    }

    @Test
    fun showsTheCardAndTheWalletOfItsLevelWhoseBenefitOpensItsDetails() {
        val main = wallet()
        waitFor { main.findViewById<TextView>(R.id.D0)?.text == "3081 0000 0001" }
        val titles = nodes(main.window.decorView).mapNotNull { it.text() }
        // Filtering to the four known titles ignores every other text. The check covers their
        // order and the absence of the first-class upgrade; had it shown, the filtered list would
        // hold four entries and fail.
        assertEquals(listOf("Zugang zur Lounge", "Sitzplatzreservierung", "Status beim Partner"), titles.filter { it in setOf("Zugang zur Lounge", "Sitzplatzreservierung", "Status beim Partner", "Upgrade in die erste Klasse") })

        main.openBenefit("Sitzplatzreservierung")
        waitFor { main.navController.currentDestination!!.id == R.id.status_benefit_details_fragment }
        waitFor { main.findViewById<TextView>(R.id.z)?.text == "SEAT-7H3K9" }
        (main.findViewById<TextView>(R.id.z).parent as View).performClick()
        // The click goes to the text's parent, yet it must put the text itself, SEAT-7H3K9, on the
        // clipboard.
        assertEquals("SEAT-7H3K9", main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun theCardsMenuCopiesTheNumberAndOpensTheZoomedNumber() {
        val main = wallet()
        waitFor { main.findViewById<TextView>(R.id.D0)?.text == "3081 0000 0001" }
        main.cardMenuCopiesAndZoomsTheNumber()
    }
}
