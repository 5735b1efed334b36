/*
 * Checks CountryRepository's lookups against the app's country asset, and the rules of
 * isAddressValid: field lengths, required fields and whether the country takes orders. Each case
 * copies one valid address and changes a single field, so a failing assertion points at that
 * field.
 */
package com.welletix.bahnbonus.dataObjects

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.welletix.bahnbonus.api.selfService.CustomerSalutation
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.DeliveryAddressDataObject
import com.welletix.bahnbonus.dataObjects.rewardsService.cart.isAddressValid
import com.welletix.bahnbonus.db.local.FileHelper
import com.welletix.bahnbonus.db.local.JsonAssetStorage
import com.welletix.bahnbonus.repos.local.CountryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryAddressValidationTest {
    /**
     * The repository reads the country list from the app's assets through FileHelper, which works
     * here under a plain Application.
     */
    private val countries = CountryRepository(JsonAssetStorage(FileHelper(ApplicationProvider.getApplicationContext())))

    private val valid = DeliveryAddressDataObject(
        CustomerSalutation.values().first(), "Erika", "Muster", "erika@example.org",
        "Hauptstr. 1", null, "Berlin", "10115", countries.findByCode("DE")
    )

    @Test
    fun countriesComeFromTheAsset() {
        assertEquals("DEU", countries.findByCode("DE").code3)
        assertEquals("DE", countries.findByCode("DEU").code2)
        // An unknown code and an unknown id resolve to the same value.
        assertEquals(countries.findByCode("X"), countries.findById("nowhere"))
    }

    @Test
    fun acceptsAValidAddressOnlyWithinTheLimits() {
        assertTrue(countries.isAddressValid(valid))
        // A first name of 30 characters passes and 31 fails, while an empty supplement is
        // accepted.
        assertTrue(countries.isAddressValid(valid.copy(firstName = "a".repeat(30), supplement = "")))
        assertFalse(countries.isAddressValid(valid.copy(firstName = "a".repeat(31))))
        // A missing salutation, a 33-character supplement and an empty zipcode each make the
        // address invalid.
        assertFalse(countries.isAddressValid(valid.copy(salutation = null)))
        assertFalse(countries.isAddressValid(valid.copy(supplement = "s".repeat(33))))
        assertFalse(countries.isAddressValid(valid.copy(zipcode = "")))
    }

    @Test
    fun rejectsACountryThatTakesNoOrders() {
        // In the asset, AT is a country whose isOrderAccepted is false, so it fails validation
        // even though every other field is valid.
        val inactive = countries.findByCode("AT")
        assertFalse(inactive.isOrderAccepted)
        assertFalse(countries.isAddressValid(valid.copy(countryCode = inactive)))
    }
}
