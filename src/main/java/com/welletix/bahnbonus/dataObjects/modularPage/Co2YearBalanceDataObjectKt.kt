/*
 * Maps an API CO2 year balance to its data object, copying year, short text and icon as they are,
 * nulls included.
 */
@file:JvmName("Co2YearBalanceDataObjectKt")

package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.Co2YearBalance

fun Co2YearBalance.toDataObject(): Co2YearBalanceDataObject {
    return Co2YearBalanceDataObject(
        year,
        shortText,
        icon
    )
}
