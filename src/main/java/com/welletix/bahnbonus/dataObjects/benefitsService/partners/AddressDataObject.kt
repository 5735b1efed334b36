/*
 * Holds a partner's postal address, in which only street and city are non-null, and builds one
 * from an API Address.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.partners.Address

data class AddressDataObject(
    val name: String?,
    val street: String,
    val postalCode: String?,
    val city: String,
    val countryCode: String?
) {
    override fun toString(): String {
        return "AddressDataObject(name=$name, street=$street, postalCode=$postalCode, city=$city, countryCode=$countryCode)"
    }

    companion object {
        /**
         * JvmStatic lets Java call from directly; fields are passed by position, so their order
         * must match the constructor: name, street, postalCode, city, countryCode.
         */
        @JvmStatic
        fun from(address: Address): AddressDataObject {
            return AddressDataObject(address.name, address.street, address.postalCode, address.city, address.countryCode)
        }
    }
}
