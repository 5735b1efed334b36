/*
 * Immutable link action for information content: a target URI and its title.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

data class InformationActionDataObject(
    val uri: String,
    val title: String
)
