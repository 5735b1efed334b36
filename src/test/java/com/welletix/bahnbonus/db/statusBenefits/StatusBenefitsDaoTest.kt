/*
 * Tests StatusBenefitsDao in two ways. First, that benefits with nested vouchers and information
 * pages come back equal after an upsert. Second, that the Flow from observeBenefits follows one
 * benefit through insert, update and delete. The second test collects the Flow into a channel and
 * receives one value per actual change, all under a timeout.
 */
package com.welletix.bahnbonus.db.statusBenefits

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.InformationPageDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem.StatusBenefitDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.AlphanumericCodeVoucherComponentDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherComponentDataObject.VoucherComponentTypeDataObject
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.VoucherDataObject
import com.welletix.bahnbonus.db.DatabaseFactory
import com.welletix.bahnbonus.db.FreshDatabase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusBenefitsDaoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The two timestamps carry different offsets, and OffsetDateTime equality compares the offset
     * too, so the round trip must keep each offset.
     */
    private val voucher = VoucherDataObject(
        "v1", false, OffsetDateTime.parse("2026-12-31T23:59:59+01:00"), null, OffsetDateTime.parse("2026-06-01T10:00+02:00"),
        listOf(
            VoucherComponentDataObject(
                VoucherComponentTypeDataObject.ALPHANUMERIC_CODE, AlphanumericCodeVoucherComponentDataObject("ABC-123", null),
                null, null, null, null
            ),
            VoucherComponentDataObject(VoucherComponentTypeDataObject.INFORMATION, null, null, "Valid once", null, null),
        )
    )
    /**
     * The three benefits cover information pages as a list, as null and as an empty list. The set
     * comparison then shows the stored form keeps null and empty apart.
     */
    private val lounge = StatusBenefitDataObject("b1", "Lounge", listOf(voucher), listOf(InformationPageDataObject("Terms", "<p>Terms</p>")))
    private val seat = StatusBenefitDataObject("b2", "Seat", emptyList(), null)
    private val upgrade = StatusBenefitDataObject("b3", "Upgrade", emptyList(), emptyList())

    @get:Rule
    val database = FreshDatabase()

    @Test
    fun upsertKeepsVouchersAndInformationPagesThroughTheConverters() = runBlocking {
        val dao = DatabaseFactory.getDatabase(context).getStatusBenefitsDao()
        dao.insertBenefits(listOf(lounge, seat, upgrade))
        assertEquals(setOf(lounge, seat, upgrade), dao.getAllBenefits().toSet())

        // Inserting under the existing id b1 replaces the lounge row with the redeemed voucher,
        // and the other two rows stay.
        val redeemed = lounge.copy(vouchers = listOf(voucher.copy(redeemed = true, invalidUntil = OffsetDateTime.parse("2026-07-01T00:00Z"))))
        dao.insertBenefits(listOf(redeemed))
        assertEquals(setOf(redeemed, seat, upgrade), dao.getAllBenefits().toSet())
    }

    @Test
    fun observedBenefitFollowsUpdatesAndDeletion() = runBlocking {
        val dao = DatabaseFactory.getDatabase(context).getStatusBenefitsDao()
        // produceIn starts collecting in runBlocking's scope. distinctUntilChanged drops repeated
        // equal values, so each receive below sees one real change to b1.
        val observed = dao.observeBenefits("b1").distinctUntilChanged().produceIn(this)
        // The timeout turns a missing emission into a failure after 10 s instead of a hang.
        withTimeout(10_000) {
            // Before any insert, b1 is absent and the Flow gives null.
            assertNull(observed.receive())
            dao.insertBenefits(listOf(lounge, seat))
            assertEquals(lounge, observed.receive())

            val renamed = lounge.copy(title = "Lounge access", additionalInformation = null)
            // The update includes upgrade, which is not stored. The set check after it shows
            // updateBenefits changes only existing rows and adds none.
            dao.updateBenefits(listOf(renamed, upgrade))
            assertEquals(renamed, observed.receive())
            assertEquals(setOf(renamed, seat), dao.getAllBenefits().toSet())

            dao.deleteAllBenefits()
            // After deleteAllBenefits the observed benefit is gone, so the Flow emits null again.
            assertNull(observed.receive())
            assertEquals(emptyList<StatusBenefitDataObject>(), dao.getAllBenefits())
        }
        // The producer is a child of runBlocking and never completes on its own, so without this
        // cancel the test would not return.
        observed.cancel()
    }
}
