/*
 * Shows the CO2 year detail dialog for 2025 in a bare FragmentActivity after signing in, waits for
 * its content from the CO2 service, and checks the savings line, the tree explanation and the
 * savings heading. The year reaches the fragment only through its arguments bundle, under the key
 * year.
 */
package com.welletix.bahnbonus.ui.modularpage.view.co2details

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.kotlinExtensions.formatWeight
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.hasText
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.node
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.signIn
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.text
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The CO2 balance of a year, from the stand-in's CO2 service. */
@RunWith(AppTestRunner::class)
class Co2YearBalanceDetailFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()
    }

    @After
    fun stopDi() {
        // This class changes no StandInServer state, so tearing down the app is the only cleanup.
        AppHost.tearDown()
    }

    @Test
    fun showsTheSavingsComparisonAndExplanationsOfTheYear() {
        signIn()
        val activity = AppHost.launch(FragmentActivity::class.java).get()
        // The fragment reads the year from its arguments, so they are set before show().
        val detail = Co2YearBalanceDetailFragment().apply { arguments = bundleOf("year" to 2025) }
        detail.show(activity.supportFragmentManager, null)

        // The dialog's view is read only after it is non-null; Ihre Strecke marks that the loaded
        // balance has rendered.
        waitFor { detail.view != null && hasText(detail.requireView(), "Ihre Strecke") }
        val view = detail.requireView()
        // 1715 km by train in 2025: 257.25 kg by car less 51.45 kg by train
        assertEquals(formatWeight(205.8) + " " + activity.getString(R.string.z0), node(view, "savings").text())
        assertEquals("Ein Baum bindet etwa 12,5 kg CO2 im Jahr.", node(view, "explanation").text())
        assertTrue(hasText(view, "Ihre Ersparnis"))
    }
}
