package com.welletix.bahnbonus.dataObjects.rewardsService.cart

import com.welletix.bahnbonus.api.selfService.CustomerSalutation
import com.welletix.bahnbonus.model.customer.Country

/**
 * Only salutation and supplement may be null.
 */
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
     * Joins the names with a single space and does not trim them.
     */
    fun buildCheckoutName() = "$firstName $lastName"

}
