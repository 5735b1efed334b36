package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.Message

/**
 * Passes headline and text positionally, so their order must match MessageDataObject's
 * constructor.
 */
fun Message.toDataObject() = MessageDataObject(headline, text)
