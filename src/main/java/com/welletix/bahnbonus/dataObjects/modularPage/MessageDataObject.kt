/*
 * Message with optional headline and text, plus an extension that builds it from the API message.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.Message

data class MessageDataObject(
    val headline: String? = null,
    val text: String? = null
)

/**
 * Positional: headline first, then text.
 */
fun Message.toDataObject() = MessageDataObject(headline, text)
