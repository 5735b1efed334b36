/*
 * Opens the customer screen from row 1 of list O4 on the account tab and waits until view J0 is
 * visible. It then checks the name in a7, looks for the e-mail and address among the texts
 * collected from the rows in j1, and expects a click on p1 to start an activity whose data is
 * BuildConfig.unregisterUrl. The texts are gathered recursively because each row nests its
 * TextViews inside view groups.
 */
package com.welletix.bahnbonus.ui.account

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.login.LoginActivity
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The profile, opened from the account tab: the stand-in's customer data and the delete-account link. */
@RunWith(AppTestRunner::class)
class CustomerFragmentTest : StandInTest() {
    private val app = ApplicationProvider.getApplicationContext<BahnBonusApp>()

    @Test
    fun showsTheCustomersDataAndItsDeleteAccountLinkOpensItsUrl() {
        val main = AppHost.accountTab()
        main.findViewById<RecyclerView>(R.id.O4).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The customer data arrives asynchronously, so the test polls until J0 is visible instead
        // of idling for a fixed time.
        AppHost.idleUntil { main.findViewById<View>(R.id.J0)?.visibility == View.VISIBLE }
        assertEquals("Erika Muster", main.findViewById<TextView>(R.id.a7).text.toString())
        val rows = main.findViewById<LinearLayout>(R.id.j1)
        val texts = (0 until rows.childCount).flatMap { rows.getChildAt(it).texts() }
        assertTrue(texts.toString(), texts.contains("erika.muster@example.org"))
        // The address is matched by prefix because its text continues after the postcode and city
        // line.
        assertTrue(texts.toString(), texts.any { it.startsWith("Musterstraße 1\n12345 Musterstadt\n") })

        main.findViewById<View>(R.id.p1).performClick()
        // The link is checked only through the recorded intent's data URI, compared as a string
        // with the configured URL.
        assertEquals(BuildConfig.unregisterUrl.toString(), AppHost.nextStartedActivity().data.toString())
    }

    /**
     * Depth-first walk that returns the text of every TextView under this view in child order;
     * other leaf views add nothing, and a ViewGroup adds its children's texts.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
