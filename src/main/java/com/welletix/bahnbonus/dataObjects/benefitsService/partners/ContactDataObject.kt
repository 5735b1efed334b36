/*
 * Wraps a partner's telephone, e-mail and fax, all of which may be absent, and builds one from an
 * API Contact through the static from factory.
 */
package com.welletix.bahnbonus.dataObjects.benefitsService.partners

import com.welletix.bahnbonus.api.benefitsService.partners.Contact

/**
 * Contact information of a partner.
 */
data class ContactDataObject(
    /**
     * Partner telephone.
     */
    val telephone: String?,
    /**
     * Partner e-mail address.
     */
    val email: String?,
    /**
     * Partner fax.
     */
    val fax: String?
) {
    /**
     * Prints every field and shows absent values as null.
     */
    override fun toString(): String {
        return "ContactDataObject(telephone=$telephone, email=$email, fax=$fax)"
    }

    companion object {
        /**
         * JvmStatic lets Java call from without the Companion qualifier; fields are copied in
         * declaration order.
         */
        @JvmStatic
        fun from(contact: Contact): ContactDataObject {
            return ContactDataObject(contact.telephone, contact.email, contact.fax)
        }
    }
}
