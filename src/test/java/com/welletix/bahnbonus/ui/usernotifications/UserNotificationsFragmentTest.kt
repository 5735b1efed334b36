/*
 * Robolectric test of the dashboard's notification list and its details sheet, built on the
 * signIn, showDashboard, dashboard and waitFor helpers of DashboardFragmentTest and on
 * navController from DigitalCardAndWalletFragmentTest. It signs in, waits for one notification row
 * and clicks it. Next it waits for the fragment tagged UserNotificationDetailsFragment in the
 * activity's fragment manager and checks its texts. Last it clicks the sheet's button and launches
 * the intent that click started as a new NavigationActivity. AppHost.start runs once for the
 * class, and AppHost.tearDown runs after each test.
 */
package com.welletix.bahnbonus.ui.usernotifications

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.NavigationActivity
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardAndWalletFragmentTest.Companion.navController
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.dashboard
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.showDashboard
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.signIn
import com.welletix.bahnbonus.ui.dashboard.DashboardFragmentTest.Companion.waitFor
import com.welletix.bahnbonus.ui.usernotifications.details.UserNotificationDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** The dashboard's user notifications from the stand-in, and the details sheet of one whose button opens its screen. */
@RunWith(AppTestRunner::class)
class UserNotificationsFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = AppHost.start()

        /** Draws [root] once, as the display does after an invalidation (Compose lays out its embedded views then). */
        fun frame(root: View) = root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    @After
    fun stopDi() {
        AppHost.tearDown()
    }

    @Test
    fun theDashboardListsItsNotificationsAndOneOpensItsDetailsWhoseButtonOpensItsScreen() {
        signIn()
        val host = showDashboard()
        val notifications = host.dashboard.childFragmentManager.findFragmentById(R.id.R1)!!.requireView()
        val list = notifications.findViewById<RecyclerView>(R.id.j8)
        // The window is drawn on every poll, not once, so rows added by a later load are laid out
        // and counted as well.
        waitFor { frame(host.get().window.decorView); list.childCount == 1 }
        val row = list.getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.P3).text.endsWith("Punkte verfallen bald"))
        assertEquals("Lösen Sie Ihre Punkte rechtzeitig ein.", row.findViewById<TextView>(R.id.Q3).text.toString())

        row.performClick()

        val manager = host.get().supportFragmentManager
        // The safe cast and the view check wait until the fragment is both added and past
        // onCreateView; without them, requireView on the next line could throw.
        waitFor { (manager.findFragmentByTag("UserNotificationDetailsFragment") as? UserNotificationDetailsFragment)?.view != null }
        val sheet = manager.findFragmentByTag("UserNotificationDetailsFragment")!!.requireView()
        assertEquals("Punkteverfall", sheet.findViewById<TextView>(R.id.c8).text.toString())
        val items = sheet.findViewById<RecyclerView>(R.id.b8)
        // The sheet's own list fills separately, so its row is awaited again.
        waitFor { items.childCount == 1 }
        assertEquals("Prämie auswählen", items.getChildAt(0).findViewById<TextView>(R.id.i8).text.toString())
        assertEquals("Zu den Prämien", sheet.findViewById<TextView>(R.id.X7).text.toString())

        sheet.findViewById<View>(R.id.X7).performClick()
        // The click's result is read as the next started intent and launched as a new activity,
        // whose destination must be R.id.M3, the same id ProductsFragmentTest clicks in the bottom
        // menu.
        val products = AppHost.launch(NavigationActivity::class.java, AppHost.nextStartedActivity()).get()
        assertEquals(R.id.M3, products.navController.currentDestination!!.id)
    }
}
