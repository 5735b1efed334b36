package com.welletix.bahnbonus.dataObjects.modularPage

/**
 * Both fields are optional, so a message may have neither headline nor text.
 */
data class MessageDataObject(
    val headline: String? = null,
    val text: String? = null
)
