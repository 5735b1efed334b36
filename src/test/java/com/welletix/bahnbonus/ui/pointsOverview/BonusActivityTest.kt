/*
 * Tests BonusActivity against the loyalty state: the points balance, the bonus transactions loaded
 * page by page into a TransactionAdapter, the arrow on rows without details, and an error row when
 * a page fails. The list's adapter is a ConcatAdapter whose first child is the TransactionAdapter.
 * Tests read that adapter's snapshot for the loaded items and the RecyclerView's children for what
 * is laid out, and scroll to the end to pull further pages. Every wait goes through
 * AppHost.idleUntil.
 */
package com.welletix.bahnbonus.ui.pointsOverview

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welletix.bahnbonus.AppHost
import com.welletix.bahnbonus.AppTestRunner
import com.welletix.bahnbonus.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.welletix.bahnbonus.StandInTest
import com.welletix.bahnbonus.dataObjects.transactions.TransactionListItem
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardActivity
import com.welletix.bahnbonus.ui.transactions.TransactionAdapter
import com.welletix.bahnbonus.ui.transactions.TransactionViewHolder
import com.welletix.bahnbonus.ui.widget.textview.PointsTextView
import com.welletix.bahnbonus.utils.NumberHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The bonus screen: the seeded points and the bonus transactions paged from the stand-in, debits with a minus. */
@RunWith(AppTestRunner::class)
class BonusActivityTest : StandInTest() {
    @Test
    fun showsTheBonusPointsAndTheTransactionsPageByPage() {
        AppHost.mainScreen()
        val bonus = AppHost.launch(BonusActivity::class.java).get()

        val points = bonus.findViewById<TextView>(R.id.bonus_points_text)
        // 4250 is the expected balance, compared in the app's own integer format.
        AppHost.idleUntil { points.text == NumberHelper.formatInteger(4250) }
        val list = bonus.findViewById<RecyclerView>(R.id.t7)
        // Reads the loaded transactions from the paging snapshot and skips the other item kinds;
        // it is a lambda so each call sees the snapshot as it grows.
        val transactions = { ((list.adapter as ConcatAdapter).adapters.first() as TransactionAdapter).snapshot().items.filterIsInstance<TransactionListItem.TransactionDataObject>() }
        AppHost.idleUntil { transactions().isNotEmpty() }
        assertTrue(transactions().all { it.points != 0 })
        // Texts of the points views now laid out; rows off screen are not included.
        val shown = { list.descendants.filterIsInstance<PointsTextView>().map { it.text.toString() }.toList() }
        // Credits show a leading plus, here for 45 points.
        AppHost.idleUntil { shown().contains("+" + NumberHelper.formatInteger(45)) }
        // The wait below expects a debit's text among the laid-out rows.
        list.scrollToPosition(2) // the list ends above the bottom bar: the debit may lie below its end
        // A debit keeps the minus of its formatted negative number.
        AppHost.idleUntil { shown().contains(NumberHelper.formatInteger(-500)) }

        // Scrolling to the last item lets the list load beyond what it holds; the wait expects
        // more than ten transactions.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppHost.idleUntil { transactions().size > 10 }

        bonus.findViewById<BottomNavigationView>(R.id.O).selectedItemId = R.id.K3
        assertEquals("bahnbonus://account", AppHost.nextStartedActivity().dataString)
        bonus.findViewById<View>(R.id.E0).performClick()
        assertEquals(DigitalCardActivity::class.java.name, AppHost.nextStartedActivity().component!!.className)
    }

    @Test
    fun afterScrollingToTheEndNoRowWithoutDetailsShowsTheArrow() {
        // Counts the transactions with non-zero bonus points, which is the number the list holds
        // once every page is loaded.
        val bonusTransactions = (AppHost.standInState("loyalty") as JsonObject).getAsJsonArray("transactions")
            .count { it.asJsonObject.getAsJsonObject("points").get("bonus").asInt != 0 }
        AppHost.mainScreen()
        val list = AppHost.launch(BonusActivity::class.java).get().findViewById<RecyclerView>(R.id.t7)
        val adapter = { (list.adapter as ConcatAdapter).adapters.first() as TransactionAdapter }
        // Each poll scrolls to the current end, so pages keep loading until the count matches.
        AppHost.idleUntil { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; adapter().snapshot().items.filterIsInstance<TransactionListItem.TransactionDataObject>().size == bonusTransactions }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Waits for layout to settle so the children reflect the final scroll position.
        AppHost.idleUntil { !list.isLayoutRequested }

        // Keeps the laid-out transaction rows whose item has no details; peek reads an item
        // without triggering a load.
        val rows = list.children.map { list.getChildViewHolder(it) }.filterIsInstance<TransactionViewHolder.TransactionItemViewHolder>()
            .filter { (adapter().peek(it.bindingAdapterPosition) as TransactionListItem.TransactionDataObject).details == null }.toList()
        // Without this check, the loop below would pass with no rows to look at.
        assertTrue(rows.isNotEmpty())
        // a0 must not be visible on any of these rows.
        rows.forEach { assertNotEquals(View.VISIBLE, it.itemView.findViewById<View>(R.id.a0).visibility) }
    }

    @Test
    fun aFailingPageShowsItsErrorRow() {
        // a transaction in the middle of the second page carries a date the app cannot read
        val bonusTransactions = (AppHost.standInState("loyalty") as JsonObject).getAsJsonArray("transactions").map { it.asJsonObject }
            .filter { it.getAsJsonObject("points").get("bonus").asInt != 0 }.sortedByDescending { it.get("date").asString }
        // Index 15 is the sixteenth transaction; appending x makes its date unreadable, and this
        // throws if there are fewer than sixteen.
        bonusTransactions[15].addProperty("date", bonusTransactions[15].get("date").asString + "x")
        AppHost.mainScreen()
        val list = AppHost.launch(BonusActivity::class.java).get().findViewById<RecyclerView>(R.id.t7)

        // Each poll scrolls to the end until a row's I1 view is shown for the page that failed.
        AppHost.idleUntil { list.adapter?.let { list.scrollToPosition(it.itemCount - 1) }; list.children.any { it.findViewById<View>(R.id.I1)?.isShown == true } }
    }
}
