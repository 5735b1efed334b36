/*
 * Drives the status-sharing form from the partner benefit. An invalid address must be refused
 * without reaching StandInServer, a valid one must be recorded there once, and sharing again must
 * bring up a DbDialog. AppHost.standInState exposes StandInServer's recorded sharings, which show
 * what was sent.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing

import android.view.View
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.navController
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.openBenefit
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.wallet
import com.welletix.bahnbonus.ui.widget.DbDialog
import com.welletix.bahnbonus.ui.widget.input.ValidatableTextField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The voucher's status-sharing action: the partner's form, its validation, sending, and the confirmation asked before sharing again. */
@RunWith(AppTestRunner::class)
class StatusSharingFragmentTest : StandInTest() {
    private fun NavigationActivity.tapShareAction() {
        // Polls until some view contains the action's text, then searches again to click the first
        // match, since the list built inside waitFor is not kept.
        waitFor { ArrayList<View>().also { window.decorView.findViewsWithText(it, "Status teilen", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        ArrayList<View>().also { window.decorView.findViewsWithText(it, "Status teilen", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
    }

    @Test
    fun aBadEmailIsRefusedAndTheSentFormReachesThePartner() {
        val main = wallet()
        main.openBenefit("Status beim Partner")
        main.tapShareAction()
        waitFor { main.window.decorView.findViewWithTag<ValidatableTextField>("email") != null }
        val email = main.window.decorView.findViewWithTag<ValidatableTextField>("email")
        email.editText!!.setText("kein-mail")
        main.findViewById<View>(R.id.g5).performClick()
        assertEquals(main.getString(R.string.o3), email.error)
        // The refused form must have sent nothing, so the recorded list is still empty.
        assertEquals(0, (AppHost.standInState("statusSharings") as List<*>).size)

        email.editText!!.setText("erika@example.org")
        main.findViewById<View>(R.id.g5).performClick()
        // Sending is asynchronous, so the test idles until the list fills. single() then fails if
        // more than one sharing was recorded.
        AppHost.idleUntil { (AppHost.standInState("statusSharings") as List<*>).isNotEmpty() }
        assertTrue((AppHost.standInState("statusSharings") as List<*>).single().toString().contains("erika@example.org"))
        waitFor { main.navController.currentDestination!!.id == R.id.status_benefit_details_fragment }

        main.tapShareAction()
        // The same action now brings up a DbDialog. as? gives null for any other dialog type, so
        // waitFor keeps polling.
        waitFor { (ShadowDialog.getLatestDialog() as? DbDialog)?.isShowing == true }
    }
}
