/*
 * Tests the checkout's first step, which shows the address of the backend's customer. A valid
 * address is shown and continues to the next step, while an over-long street sends the flow to the
 * edit step. setAddress edits the backend's customer JSON before checkout() runs and is shared
 * with the edit test; the After method resets the backend, so an edit lasts one test.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.view.View
import android.widget.TextView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.checkout
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.steps
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

/** The checkout's address step: the customer's address from self service, valid or not. */
@RunWith(AppTestRunner::class)
class CheckoutAddressFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        /** Sets a field of the stand-in's customer address until its next reset. */
        fun setAddress(field: String, value: String) {
            // standInState returns an untyped object, so the Gson JsonObject methods are reached
            // by name through reflection: customer, then its customer object, then address.
            val customer = AppHost.standInState("customer")
            val inner = customer.javaClass.getMethod("getAsJsonObject", String::class.java).invoke(customer, "customer")
            val address = inner.javaClass.getMethod("getAsJsonObject", String::class.java).invoke(inner, "address")
            // addProperty replaces an existing field of that name.
            address.javaClass.getMethod("addProperty", String::class.java, String::class.java).invoke(address, field, value)
        }
    }

    @After
    fun stopDi() {
        StandInServer.reset()
        AppHost.tearDown()
    }

    @Test
    fun showsTheCustomersValidAddressAndContinuesToTheOverview() {
        val process = checkout()
        val view = process.requireView()
        // The continue button enables once the address has loaded.
        AppHost.idleUntil { view.findViewById<View>(R.id.button)?.isEnabled == true }
        // M0 is the address step in the nested checkout graph.
        assertEquals(R.id.M0, process.steps.currentDestination!!.id)
        // These values come from the backend's customer; the name is only checked as contained in
        // its text.
        assertEquals("Musterstraße 1", view.findViewById<TextView>(R.id.text_view6).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.text_view4).text.contains("Erika Muster"))
        assertEquals("Hinterhaus", view.findViewById<TextView>(R.id.text_view1).text.toString())
        assertEquals("erika.muster@example.org", view.findViewById<TextView>(R.id.text_view7).text.toString())

        view.findViewById<View>(R.id.button).performClick()
        idle()
        // Continuing moves the nested graph to O0.
        assertEquals(R.id.O0, process.steps.currentDestination!!.id)
    }

    @Test
    fun anAddressOverTheLengthLimitsGoesToTheEditStep() {
        // A street this long exceeds the step's limit, so the flow goes to the edit step instead
        // of M0.
        setAddress("street", "Eine sehr lange Straße mit Hausnummer 123")
        val process = checkout()
        AppHost.idleUntil { process.steps.currentDestination!!.id == R.id.checkout_address_edit_fragment }
    }
}
