/*
 * Information block with required text; the title and action are mutable and default to null.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

data class InformationDataObject(
    val text: String,
    var title: String? = null,
    var informationAction: InformationActionDataObject? = null
)
