/*
 * Tests DatabaseFactory and the status DAO on a Robolectric database. FreshDatabase clears the
 * factory's cached instance around each test. The tests show that an existing older database file
 * is discarded rather than migrated, that the factory hands out one instance, and that the status
 * DAO reads and writes a single row under key one.
 */
package com.welletix.bahnbonus.db

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.dataObjects.cards.CardDetailsDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject.GOLD
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject.PLATINUM
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject.SILVER
import com.welletix.bahnbonus.repos.loyalty.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BahnBonusDbTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @get:Rule
    val database = FreshDatabase()

    @Test
    fun factoryDropsAnOlderSchemaAndKeepsOneInstance() = runBlocking {
        // The file must be written before the factory first opens it. It gets a different
        // loyalty_cards table, one row and user version 6.
        context.openOrCreateDatabase("bahnbonus.db", Context.MODE_PRIVATE, null).use {
            it.execSQL("CREATE TABLE loyalty_cards (cardNumber INTEGER PRIMARY KEY, legacy TEXT)")
            it.execSQL("INSERT INTO loyalty_cards VALUES (1, 'old')")
            it.version = 6
        }
        val db = DatabaseFactory.getDatabase(context)
        // An empty result shows the old table and its row were dropped, not carried over.
        assertEquals(emptyList<CardDetailsDataObject>(), db.getCardsDao().getAllCards())
        // A second call returns the cached instance, not a newly opened one.
        assertSame(db, DatabaseFactory.getDatabase(context))
    }

    @Test
    fun statusDaoKeepsOneRowUnderKeyOne() = runBlocking {
        val dao = DatabaseFactory.getDatabase(context).getStatusDao()
        assertNull(dao.findStatus())
        // Each save under the default key replaces the single row: GOLD with a date, then SILVER
        // with none.
        dao.saveStatus(Status(GOLD, LocalDate.of(2027, 3, 28)))
        assertEquals(Status(GOLD, LocalDate.of(2027, 3, 28)), dao.findStatus())
        dao.saveStatus(Status(SILVER, null))
        assertEquals(Status(SILVER, null), dao.findStatus())
        // A status saved under key 2 goes to its own row, and findStatus still returns key one's
        // SILVER.
        dao.saveStatus(Status(PLATINUM, LocalDate.of(2028, 1, 1), primeKey = 2))
        assertEquals(Status(SILVER, null), dao.findStatus())
        dao.clearStatus()
        assertNull(dao.findStatus())
    }

    @Test
    fun statusDaoStoresAnUnconvertibleDateAsNull() = runBlocking {
        val dao = DatabaseFactory.getDatabase(context).getStatusDao()
        // LocalDate.MAX cannot go through the date conversion, so the level is kept and the date
        // comes back as null.
        dao.saveStatus(Status(GOLD, LocalDate.MAX))
        assertEquals(Status(GOLD, null), dao.findStatus())
    }
}
