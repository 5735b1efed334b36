/*
 * Tests CardsDao's insert as an upsert keyed by card number. Inserting a card whose number already
 * exists replaces that row and leaves the other cards untouched, and deleteAllCards empties the
 * table. FreshDatabase gives the test a newly opened database.
 */
package com.welletix.bahnbonus.db.loyalty.cards

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject
import com.welletix.bahnbonus.dataObjects.cards.CardTypeDataObject
import com.welletix.bahnbonus.db.DatabaseFactory
import com.welletix.bahnbonus.db.FreshDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardsDaoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @get:Rule
    val database = FreshDatabase()

    @Test
    fun upsertsCardsByCardNumberAndDeletesThemAll() = runBlocking {
        val dao = DatabaseFactory.getDatabase(context).getCardsDao()
        // The two cards differ in every field, including card number, so both rows are stored.
        val bc25 = CardDetailsDataObject(
            CardTypeDataObject.BC25, "Erika Muster", 7081411234567890L, LocalDate.of(2026, 3, 29), LocalDate.of(2026, 10, 25)
        )
        val bc100 = CardDetailsDataObject(
            CardTypeDataObject.BC100, "Max Muster", 7081419876543210L, LocalDate.of(2026, 1, 1), LocalDate.of(2026, 12, 31)
        )
        dao.insertCards(listOf(bc25, bc100))
        // The results are compared as sets, since this test does not depend on the order
        // getAllCards returns.
        assertEquals(setOf(bc25, bc100), dao.getAllCards().toSet())

        // The renewed card keeps bc25's number but changes its type and end date. After the insert
        // there are still two rows, not three.
        val renewed = bc25.copy(type = CardTypeDataObject.BC50, validityEndDate = LocalDate.of(2027, 10, 31))
        dao.insertCards(listOf(renewed))
        assertEquals(setOf(renewed, bc100), dao.getAllCards().toSet())

        dao.deleteAllCards()
        // After deletion the DAO returns an empty list, not null.
        assertEquals(emptyList<CardDetailsDataObject>(), dao.getAllCards())
    }
}
