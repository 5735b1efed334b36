package com.welletix.bahnbonus.ui.cart.checkout

import android.view.View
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
    private fun View.step(id: Int): String =
        findViewById<View>(id).run { if (findViewById<View>(R.id.G2).visibility == View.VISIBLE) "done" else if (findViewById<View>(R.id.E6).isShown) "open" else "?" }

    @Test
    fun theStepIndicatorFollowsTheStepsAndClosingCancelsTheCheckout() {
        val process = checkout()
        val view = process.requireView()
        AppHost.idleUntil { view.findViewById<View>(R.id.button)?.isEnabled == true }
        assertEquals("open", view.step(R.id.I5))

        view.findViewById<View>(R.id.button).performClick()
        idle()
        assertEquals(R.id.O0, process.steps.currentDestination!!.id)
        assertEquals(listOf("done", "open"), listOf(view.step(R.id.I5), view.step(R.id.J5)))

        val main = process.requireActivity() as NavigationActivity
        view.findViewById<View>(R.id.D2).performClick()
        idle()
        assertEquals(R.id.cart_fragment, main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.currentDestination!!.id)
    }
}
