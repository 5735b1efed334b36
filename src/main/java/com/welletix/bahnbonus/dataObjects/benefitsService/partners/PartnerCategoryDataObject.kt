package com.welletix.bahnbonus.dataObjects.benefitsService.partners

/**
 * A partner category is a group of partners.
 */
data class PartnerCategoryDataObject(
    /**
     * Identifier of a group of partners.
     */
    val id: String,
    /**
     * Name of a group of partners.
     */
    val name: String
) {
    /**
     * Equality, as a data class, compares both id and name, not id alone.
     */
    override fun toString(): String {
        return "PartnerCategoryDataObject(id=$id, name=$name)"
    }
}
