/*
 * Robolectric tests of the status screen and of the status kept by StatusRepository, set up
 * through StandInTest. The first test opens the main screen, launches StatusActivity and polls its
 * StatusCircle and text views until the loaded values appear. The second collects the status and
 * loyalty flows on a background scope and removes the loyalty account from the backend state. It
 * then retries loading until an error arrives and checks that the last status emitted still has
 * the GOLD level.
 */
package com.welletix.bahnbonus.ui.statusOverview

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.loyalty.LoyaltyRepository
import com.welletix.bahnbonus.repos.loyalty.Status
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.ui.widget.StatusCircle
import com.welletix.bahnbonus.utils.NumberHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The status screen: level, status points with the level borders, forecast and status transactions; the cached status. */
@RunWith(AppTestRunner::class)
class StatusActivityTest : StandInTest() {
    @Test
    fun showsTheLevelThePointsOnTheCircleWithTheBordersTheForecastAndTheTransactions() {
        AppHost.mainScreen()
        val status = AppHost.launch(StatusActivity::class.java).get()

        val circle = status.findViewById<StatusCircle>(R.id.s5)
        // All three conditions are awaited together so that the point and border checks below
        // never read a half-loaded circle.
        AppHost.idleUntil { circle.stageBorders.isNotEmpty() && !circle.isLoading && circle.level == LoyaltyLevelDataObject.GOLD }
        assertEquals(1830, circle.statusPoints)
        assertEquals(listOf(500, 1500, 2500), circle.stageBorders)
        val forecast = status.findViewById<TextView>(R.id.L7)
        // The forecast is 1830 + 670 - 350 = 2150, compared in NumberHelper.formatInteger's
        // formatting.
        AppHost.idleUntil { forecast.text == NumberHelper.formatInteger(1830 + 670 - 350) }
        assertTrue(status.findViewById<TextView>(R.id.B7).text.startsWith("forecast_expiration_text"))
        AppHost.idleUntil { status.findViewById<TextView>(R.id.G7).text.isNotEmpty() }
        assertEquals("forecast_expiring_label", status.findViewById<TextView>(R.id.x3).text.toString())
        val transactions = status.findViewById<RecyclerView>(R.id.t7)
        AppHost.idleUntil { (transactions.adapter?.itemCount ?: 0) > 1 }
    }

    @Test
    fun theStatusIsServedFromRoomWhenTheStandInFails() {
        AppHost.mainScreen()
        val repository = GlobalContext.get().get<StatusRepository>()
        val loyalty = GlobalContext.get().get<LoyaltyRepository>()
        // Thread-safe lists, because the collectors append on Dispatchers.Default while the test
        // thread reads them in idleUntil.
        val loyaltyStates = CopyOnWriteArrayList<DataResource<*>>()
        val statuses = CopyOnWriteArrayList<DataResource<Status>>()
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { repository.getStatus().collect { statuses += it } }
        // A first Success must arrive before the account is removed, so the later failure follows
        // a good load.
        AppHost.idleUntil { statuses.lastOrNull() is DataResource.Success }

        (AppHost.standInState("loyalty") as JsonObject).remove("account")
        scope.launch { loyalty.getLoyalty().collect { loyaltyStates += it } }
        // a reload within 3 s of the last load is ignored
        AppHost.idleUntil { loyaltyStates.lastOrNull() is DataResource.Error || loyalty.reload().let { false } }
        // Even after the loyalty Error, the last status StatusRepository emitted still holds GOLD.
        assertEquals(LoyaltyLevelDataObject.GOLD, (statuses.last() as DataResource.Success).data.level)
        // Cancels both collecting coroutines launched in scope.
        scope.cancel()
    }
}
