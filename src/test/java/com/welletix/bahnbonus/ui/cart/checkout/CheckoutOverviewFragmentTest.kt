/*
 * Walks the checkout overview end to end. It continues from the address step and checks the item,
 * the points total and the address, then follows the shipment link. It tries to order without the
 * terms, then orders with them and checks the backend's orders, loyalty and cart. Finally it
 * checks the confirmation and the way back to the products tab with an empty cart.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.checkout
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.openCart
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.steps
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import com.welletix.bahnbonus.ui.widget.image.RibbonWidget
import com.welletix.bahnbonus.utils.NumberHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The overview: items, total and address, the required terms, the HTML links, the order on the stand-in and its confirmation. */
@RunWith(AppTestRunner::class)
class CheckoutOverviewFragmentTest : StandInTest() {
    @Test
    fun ordersOnTheStandInOnlyWithTheTermsAndConfirmsTheItemsBackToTheProductsWithAnEmptyCart() {
        val process = checkout()
        val view = process.requireView()
        // The address step must be ready before continuing to the overview.
        AppHost.idleUntil { view.findViewById<View>(R.id.button)?.isEnabled == true }
        view.findViewById<View>(R.id.button).performClick()
        // K4 lists the items: one row for the single product checkout() added.
        AppHost.idleUntil { view.findViewById<RecyclerView>(R.id.K4)?.childCount == 1 }
        assertEquals("Nackenkissen", view.findViewById<RecyclerView>(R.id.K4).getChildAt(0).findViewById<TextView>(R.id.G6).text.toString())
        // The ribbon shows the total as NumberHelper formats 800, the value checkout() passed with
        // the product.
        assertEquals(NumberHelper.formatPoints(800), view.findViewById<RibbonWidget>(R.id.V4).findViewById<TextView>(R.id.Z4).text.toString())
        assertEquals("Musterstraße 1", view.findViewById<TextView>(R.id.n6).text.toString())

        // The shipment text holds ClickableSpans, which react to touches on their text, not to
        // performClick; calling onClick of the first span opens the HTML dialog destination.
        val shipment = view.findViewById<TextView>(R.id.D6)
        (shipment.text as Spanned).getSpans(0, shipment.text.length, ClickableSpan::class.java)[0].onClick(shipment)
        idle()
        assertEquals(R.id.dialog_html_fragment, process.steps.currentDestination!!.id)
        // Popping returns to the overview.
        process.steps.popBackStack()
        idle()

        // With the terms box K0 unchecked, ordering only shows a dialog and no order reaches the
        // backend.
        view.findViewById<View>(R.id.g0).performClick()
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue((AppHost.standInState("orders") as List<*>).isEmpty())
        ShadowDialog.getLatestDialog().dismiss()

        // With the terms checked, ordering moves the nested graph to the confirmation N0.
        view.findViewById<CheckBox>(R.id.K0).isChecked = true
        view.findViewById<View>(R.id.g0).performClick()
        AppHost.idleUntil { process.steps.currentDestination!!.id == R.id.N0 }
        assertEquals(1, (AppHost.standInState("orders") as List<*>).size)
        // The loyalty state holds a 3450 and a -800 bonus entry, the latter matching the order's
        // 800.
        assertTrue(AppHost.standInState("loyalty").toString().contains("\"bonus\":3450"))
        assertTrue(AppHost.standInState("loyalty").toString().contains("\"bonus\":-800"))
        // The order empties the backend cart.
        assertTrue(AppHost.standInState("cart").toString().contains("\"items\":[]"))

        idle()
        // The confirmation also lists its items in K4; the view is looked up again from the
        // process.
        val confirmed = process.requireView().findViewById<RecyclerView>(R.id.K4)
        AppHost.idleUntil { confirmed.childCount == 1 }
        assertEquals("Nackenkissen", confirmed.getChildAt(0).findViewById<TextView>(R.id.G6).text.toString())
        // On the confirmation, g0 leads back to M3 in the main graph.
        process.requireView().findViewById<View>(R.id.g0).performClick()
        val main = process.requireActivity() as NavigationActivity
        AppHost.idleUntil { main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController.currentDestination!!.id == R.id.M3 }
        val cart = main.openCart()
        // Reopened, the cart shows its empty state.
        AppHost.idleUntil { cart.findViewById<View>(R.id.recycler_view).visibility == View.GONE }
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.o0).visibility)
    }
}
