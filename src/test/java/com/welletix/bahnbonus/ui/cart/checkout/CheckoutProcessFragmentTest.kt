/*
 * Tests the checkout's three-step indicator and its close button. step() reduces each indicator
 * item to a string, and the test compares these before and after continuing from the address step.
 * It then closes the process and expects the main graph back on the cart.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.checkout
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.steps
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The checkout process: its step indicator follows the steps, and closing it cancels the checkout. */
@RunWith(AppTestRunner::class)
class CheckoutProcessFragmentTest : StandInTest() {
    /**
     * Gives "done" when the item's G2 view is visible and "?" when the label is not shown.
     * Otherwise it gives the label text plus "active" for white text or "inactive": a white label
     * "2" gives "2 active".
     */
    private fun View.step(id: Int): String =
        findViewById<View>(id).run {
            val label = findViewById<TextView>(R.id.E6)
            if (findViewById<View>(R.id.G2).visibility == View.VISIBLE) "done" else if (!label.isShown) "?" else "${label.text} " + if (label.currentTextColor == Color.WHITE) "active" else "inactive"
        }

    @Test
    fun theStepIndicatorFollowsTheStepsAndClosingCancelsTheCheckout() {
        val process = checkout()
        val view = process.requireView()
        // Waiting for the continue button keeps the first check off a half-loaded step.
        AppHost.idleUntil { view.findViewById<View>(R.id.button)?.isEnabled == true }
        assertEquals(listOf("1 active", "2 inactive", "3 inactive"), listOf(R.id.I5, R.id.J5, R.id.K5).map { view.step(it) })

        view.findViewById<View>(R.id.button).performClick()
        idle()
        assertEquals(R.id.O0, process.steps.currentDestination!!.id)
        // After continuing, step 1 is done and step 2 active.
        assertEquals(listOf("done", "2 active", "3 inactive"), listOf(R.id.I5, R.id.J5, R.id.K5).map { view.step(it) })

        val main = process.requireActivity() as NavigationActivity
        // D2 closes the process, and the main graph goes back to the cart.
        view.findViewById<View>(R.id.D2).performClick()
        idle()
        assertEquals(R.id.cart_fragment, main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.currentDestination!!.id)
    }
}
