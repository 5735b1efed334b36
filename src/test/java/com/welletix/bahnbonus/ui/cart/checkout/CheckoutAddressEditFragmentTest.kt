/*
 * Tests the address edit step of checkout. A street set longer than allowed before checkout sends
 * the flow to the edit step, which first shows a dialog naming the too-long field. Clearing the
 * street disables the confirm button X6 and a valid street enables it. L2 opens a dialog, which is
 * dismissed, and X6 then carries the new street back to the process view. It uses checkout, steps
 * and setAddress from the other checkout tests, while StandInTest handles the backend.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.checkout
import com.welletix.bahnbonus.ui.cart.CartFragmentTest.Companion.steps
import com.welletix.bahnbonus.ui.cart.checkout.CheckoutAddressFragmentTest.Companion.setAddress
import com.welletix.bahnbonus.ui.product.ProductsFragmentTest.Companion.idle
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The address edit step: an over-long prefilled street is flagged, an empty one refused, an edit taken and back asks to leave. */
@RunWith(AppTestRunner::class)
class CheckoutAddressEditFragmentTest : StandInTest() {
    @Test
    fun flagsTheOverLongStreetRefusesItEmptyAndTakesTheEditedAddress() {
        // Set before checkout() so the address the process loads is already too long.
        setAddress("street", "Eine sehr lange Straße mit Hausnummer 123")
        val process = checkout()
        AppHost.idleUntil { process.steps.currentDestination!!.id == R.id.checkout_address_edit_fragment }
        // The process's only child fragment is its nested nav host; the edit fragment sits among
        // that host's children.
        val edit = process.childFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<CheckoutAddressEditFragment>().single()
        val form = edit.requireView()
        // Two seconds of looper time for the too-long dialog to appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The dialog's texts, collected by texts, must include this exact string.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("checkout_address_too_long_message checkout_address_street"))
        ShadowDialog.getLatestDialog().dismiss()
        val street = form.findViewById<View>(R.id.A3).findViewById<EditText>(R.id.G1)

        // An empty street disables confirming.
        street.setText("")
        idle()
        assertFalse(form.findViewById<View>(R.id.X6).isEnabled)

        street.setText("Musterstraße 2")
        idle()
        assertTrue(form.findViewById<View>(R.id.X6).isEnabled)
        // L2 opens a dialog instead of leaving at once; dismissing it keeps the edit open.
        form.findViewById<View>(R.id.L2).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        form.findViewById<View>(R.id.X6).performClick()
        idle()
        // Confirming returns to the process view, which now shows the edited street.
        assertEquals("Musterstraße 2", process.requireView().findViewById<TextView>(R.id.text_view6).text.toString())
    }

    /**
     * Collects texts depth-first. TextView is tested before ViewGroup, and EditText and Button are
     * TextViews too, so their texts count; other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
