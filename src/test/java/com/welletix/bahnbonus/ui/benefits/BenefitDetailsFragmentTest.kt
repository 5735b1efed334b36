/*
 * Tests the benefit details screen opened by its deep link on the main screen, with benefits
 * served by the backend that StandInTest sets up. The known benefit b2 loads its title and
 * partner, leaves a pocResponses entry for its campaign on the backend, copies its coupon to the
 * clipboard and lists one other benefit, which opens in turn. The unknown b9 shows the error view.
 * Both tests use the navController and shown helpers of PartnersFragmentTest.
 */
package com.welletix.bahnbonus.ui.benefits

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.partners.PartnersFragmentTest.Companion.navController
import com.welletix.bahnbonus.ui.partners.PartnersFragmentTest.Companion.shown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A benefit's details, opened by its deep link, with the stand-in's benefits. */
@RunWith(AppTestRunner::class)
class BenefitDetailsFragmentTest : StandInTest() {
    @Test
    fun aPromotedBenefitShowsItsDetailsCopiesItsCouponAnswersItsPocAndOffersThePartnersOtherBenefits() {
        val main = AppHost.mainScreen()
        main.navController.navigate(Uri.parse("bahnbonus://benefit-details/b2"))
        val view = main.shown()

        // Details load asynchronously, so the test polls until the title arrives before reading
        // other fields.
        AppHost.idleUntil { view.findViewById<TextView>(R.id.text_view7).text.toString() == "Frühstück inklusive" }
        assertEquals("Partner Eins", view.findViewById<TextView>(R.id.text_view6).text.toString())
        // The backend's pocResponses map, keyed by campaign, must hold a body naming the benefit's
        // offer; no click is needed for it.
        AppHost.idleUntil { (AppHost.standInState("pocResponses") as Map<*, *>)["camp-fruehstueck"].toString().contains("\"offerId\":\"offer-fruehstueck\"") }

        // Tapping the coupon view puts the code on the clipboard as the first item of the primary
        // clip.
        view.findViewById<View>(R.id.text_view4).performClick()
        assertEquals("FRUEH-2026", (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        val others = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The list binds after its data arrives; a holder at position 0 means the row is on
        // screen.
        AppHost.idleUntil { others.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, others.adapter!!.itemCount)
        // Opening the other benefit replaces the shown fragment; its button reading "Buchen"
        // signals that the new details have loaded.
        others.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.idleUntil { main.shown().findViewById<Button>(R.id.p0)?.text?.toString() == "Buchen" }
        assertEquals("10 % auf Übernachtungen", main.shown().findViewById<TextView>(R.id.text_view7).text.toString())
    }

    @Test
    fun aBenefitTheServiceDoesNotKnowShowsTheErrorView() {
        val main = AppHost.mainScreen()
        // b9 is an id the backend does not know.
        main.navController.navigate(Uri.parse("bahnbonus://benefit-details/b9"))
        val view = main.shown()

        AppHost.idleUntil { view.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
        // The content stays INVISIBLE, not GONE, while the error shows.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.content_layout).visibility)
    }
}
