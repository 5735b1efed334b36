/*
 * Plain holder for one year's CO2 balance; text and icon are optional.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

data class Co2YearBalanceDataObject(
    val year: Int,
    val shortText: String?,
    val icon: String?,
)
