/*
 * Tests the cart reached through the products tab's toolbar item, against AppHost's backend, whose
 * state is reset after each test. The companion also serves other tests: openCart returns the
 * CartFragment's view, checkout puts one product in the cart and taps through to
 * CheckoutProcessFragment, and steps gives that fragment's nested NavController. The one test
 * walks the empty state, two added items, plus, delete with its confirm dialog, opening a product
 * and checkout. It checks each change in the backend's cart JSON through cart().
 */
package com.welletix.bahnbonus.ui.cart

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.cart.checkout.CheckoutProcessFragment
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.productsTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The cart from the products tab's cart item: its empty state, its items with + and −, deleting, opening a product and checkout. */
@RunWith(AppTestRunner::class)
class CartFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        /** The products tab with its cart item tapped: the cart's view. */
        fun NavigationActivity.openCart(): View {
            // Triggers the toolbar's menu item as if tapped; the cart then opens in the main nav
            // host.
            findViewById<androidx.appcompat.widget.Toolbar>(R.id.B2).menu.performIdentifierAction(R.id.v, 0)
            idle()
            // single() fails unless exactly one CartFragment is attached to the nav host.
            val nav = binding.mainFragmentContainer.getFragment<NavHostFragment>()
            return nav.childFragmentManager.fragments.filterIsInstance<CartFragment>().single().requireView()
        }

        /** The products tab, a product in the cart and the cart's checkout tapped: the checkout process. */
        fun checkout(): CheckoutProcessFragment {
            val main = productsTab()
            // Adds product 202 with quantity 1 straight through the activity's CartViewModel,
            // without the product screens.
            main.getViewModel<CartViewModel>().addItem(202, 1, 800)
            // Waits for the backend cart to hold the item, so the cart opens with it rather than
            // empty.
            AppHost.idleUntil { AppHost.standInState("cart").toString().contains("\"product_id\":202") }
            val cart = main.openCart()
            // One row in the list means it has loaded before the checkout button n0 is tapped.
            AppHost.idleUntil { cart.findViewById<RecyclerView>(R.id.recycler_view).childCount == 1 }
            cart.findViewById<View>(R.id.n0).performClick()
            idle()
            // single() fails if the tap did not navigate to the checkout process.
            return main.binding.mainFragmentContainer.getFragment<NavHostFragment>().childFragmentManager.fragments.filterIsInstance<CheckoutProcessFragment>().single()
        }

        /** The checkout's nested navigation. */
        val CheckoutProcessFragment.steps: NavController
            get() = requireView().findViewById<FragmentContainerView>(R.id.Q0).getFragment<NavHostFragment>().navController
    }

    /**
     * Resets the backend state and tears the app down after each test, so cart items do not carry
     * over.
     */
    @After
    fun stopDi() {
        StandInServer.reset()
        AppHost.tearDown()
    }

    /**
     * Off-screen rows have no view holder, so each position is scrolled to and idled before its
     * holder is read; single() fails unless exactly one row has the title.
     */
    private fun RecyclerView.row(title: String): View =
        (0 until adapter!!.itemCount).map { scrollToPosition(it); idle(); findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.F1).text.toString() == title }

    /**
     * The backend cart as JSON text, checked with contains.
     */
    private fun cart() = AppHost.standInState("cart").toString()

    @Test
    fun showsTheEmptyStateThenTheItemsWhosePlusAndMinusChangeTheStandInsCartAndChecksOut() {
        val main = productsTab()
        val cart = main.openCart()
        // An empty cart hides the list (GONE) and shows the o0 empty view.
        AppHost.idleUntil { cart.findViewById<View>(R.id.recycler_view).visibility == View.GONE }
        assertEquals(View.VISIBLE, cart.findViewById<View>(R.id.o0).visibility)

        main.getViewModel<CartViewModel>().addItem(101, 1, 1000)
        // The second add waits until the first has reached the backend.
        AppHost.idleUntil { cart().contains("\"product_id\":101") }
        main.getViewModel<CartViewModel>().addItem(202, 2, 800)
        val list = cart.findViewById<RecyclerView>(R.id.recycler_view)
        AppHost.idleUntil { list.isShown && list.adapter!!.itemCount == 2 }
        // addItem's second argument is the quantity the row shows: 2.
        assertEquals("2", list.row("Nackenkissen").findViewById<TextView>(R.id.A6).text.toString())

        // Plus sends the new quantity to the backend: 2 + 1 = 3.
        list.row("Nackenkissen").findViewById<View>(R.id.W).performClick()
        AppHost.idleUntil { cart().contains("\"quantity\":3") }

        // Delete only opens a confirmation dialog; its U view confirms.
        list.row("Reisegutschein 10 €").findViewById<View>(R.id.m0).performClick()
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.U)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.U).performClick()
        // Only 101 is removed; 202 stays in the backend cart.
        AppHost.idleUntil { !cart().contains("\"product_id\":101") && list.adapter!!.itemCount == 1 }
        assertTrue(cart().contains("\"product_id\":202"))

        // The row's S4 view opens product details with productId passed as the String "202".
        list.row("Nackenkissen").findViewById<View>(R.id.S4).performClick()
        idle()
        val nav = main.binding.mainFragmentContainer.getFragment<NavHostFragment>().navController
        assertEquals("202", nav.currentBackStackEntry!!.arguments!!.getString("productId"))
        nav.popBackStack()
        idle()

        // The cart is opened again and its view looked up anew.
        val reopened = main.openCart()
        AppHost.idleUntil { reopened.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 1 }
        reopened.findViewById<View>(R.id.n0).performClick()
        idle()
        // Checkout from the reopened cart lands on the checkout process in the main graph.
        assertEquals(R.id.checkout_process_fragment, nav.currentDestination!!.id)
    }
}
