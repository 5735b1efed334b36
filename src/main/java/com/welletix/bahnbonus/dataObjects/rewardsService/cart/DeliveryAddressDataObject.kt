/*
 * A checkout delivery address, plus a CountryRepository check that each field is filled, within
 * its length limit, and set to an active country.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.cart

import com.welletix.bahnbonus.api.selfService.CustomerSalutation
import com.welletix.bahnbonus.model.customer.Country
import com.welletix.bahnbonus.repos.local.CountryRepository

data class DeliveryAddressDataObject(
    val salutation: CustomerSalutation?,
    val firstName: String,
    val lastName: String,
    val email: String,
    val street: String,
    val supplement: String?,
    val city: String,
    val zipcode: String,
    val countryCode: Country
) {

    /**
     * Joins the first and last name with a single space.
     */
    fun buildCheckoutName() = "$firstName $lastName"

}

fun CountryRepository.isAddressValid(address: DeliveryAddressDataObject): Boolean {
    // Fails on an empty required field, a null salutation, a field over its limit (a 31-character
    // first name fails), or a country missing from getActiveCountries; a null or empty supplement
    // passes.
    if (
        (address.firstName.isEmpty() || address.firstName.length > 30) ||
        (address.salutation == null) ||
        (address.lastName.isEmpty() || address.lastName.length > 32) ||
        (!address.supplement.isNullOrEmpty() && address.supplement?.length ?: 0 > 32) ||
        (address.email.isEmpty() || address.email.length > 50) ||
        (address.street.isEmpty() || address.street.length > 32) ||
        (address.city.isEmpty() || address.city.length > 25) ||
        (address.zipcode.isEmpty() || address.zipcode.length > 12) ||
        address.countryCode !in getActiveCountries()
    ) return false

    return true
}
