/*
 * Converts an API information action into its data object.
 */
@file:JvmName("InformationActionDataObjectKt")

package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.InformationAction

fun InformationAction.toDataObject(): InformationActionDataObject {
    // Arguments are positional and both are Strings, so reordering the constructor parameters
    // would swap them without a compile error.
    return InformationActionDataObject(
        uri,
        title
    )
}
