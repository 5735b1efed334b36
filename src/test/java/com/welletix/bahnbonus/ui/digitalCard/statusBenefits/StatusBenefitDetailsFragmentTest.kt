/*
 * Reaches a benefit's details through the shared wallet() and openBenefit steps. It checks the
 * voucher pager, then follows the first entry of the details' list to an information page.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.navController
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.openBenefit
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.wallet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A status benefit's details: the pager of its open vouchers, with no indicator for a single one, and its information pages. */
@RunWith(AppTestRunner::class)
class StatusBenefitDetailsFragmentTest : StandInTest() {
    @Test
    fun showsTheOpenVouchersAndOpensAnInformationPage() {
        val main = wallet()
        main.openBenefit("Zugang zur Lounge")
        // Waits until the RecyclerView has bound a holder for position 0. Before layout,
        // findViewHolderForAdapterPosition returns null and the click below would fail.
        waitFor { main.findViewById<RecyclerView>(R.id.Q2)?.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.r5).adapter!!.itemCount)
        // With a single voucher the view must be GONE, taking no space, not merely INVISIBLE.
        assertEquals(View.GONE, main.findViewById<View>(R.id.v8).visibility)

        main.findViewById<RecyclerView>(R.id.Q2).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { main.navController.currentDestination!!.id == R.id.status_benefit_information_page_fragment }
        waitFor { main.findViewById<TextView>(R.id.k7)?.text == "Hinweise" }
    }
}
