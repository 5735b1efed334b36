/*
 * Converts API information into its data object; the nested action is converted only when present,
 * otherwise it stays null.
 */
@file:JvmName("InformationDataObjectKt")

package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.Information

fun Information.toDataObject(): InformationDataObject {
    return InformationDataObject(
        text,
        title,
        informationAction?.toDataObject()
    )
}
