package com.welletix.bahnbonus.dataObjects.rewardsService.cart

import com.welletix.bahnbonus.repos.local.CountryRepository

/**
 * Returns false at the first broken rule: a required field is empty or over its inclusive maximum
 * (firstName 30, so 31 chars fails), salutation is null, or countryCode is not active. Supplement
 * may be null or empty.
 */
fun CountryRepository.isAddressValid(address: DeliveryAddressDataObject): Boolean {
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
