/*
 * Looks up countries in a JSON asset by two- or three-letter code or by id, and lists those
 * accepting orders. Misses return Country.empty().
 */
package com.welletix.bahnbonus.repos.local

import com.welletix.bahnbonus.db.local.JsonAssetStorage
import com.welletix.bahnbonus.model.customer.Country

class CountryRepository(localStorage: JsonAssetStorage) {
    private val storage = localStorage

    /**
     * Each lookup reloads and parses the whole asset, because nothing is cached here.
     */
    private fun loadCountries(): List<Country> {
        return storage.loadJsonAsset(countriesKey, countriesType)
    }

    fun findByCode(code: String): Country {
        // The code's length picks the field to match: "DE" is checked against code2 and "DEU"
        // against code3. Any other length returns an empty Country.
        when(code.length) {
            2 -> {
                return loadCountries().firstOrNull {it.code2 == code} ?: Country.empty()
            }

            3 -> {
                return loadCountries().firstOrNull {it.code3 == code} ?: Country.empty()
            }
        }

        return Country.empty()
    }

    fun findById(countryId: String?): Country {
        return loadCountries().firstOrNull { it.country == countryId } ?: Country.empty()
    }

    fun getActiveCountries(): List<Country> {
        return loadCountries().filter { it.isOrderAccepted }
    }
}
