package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

/**
 * Defines a class for holding a message explaining the given [KubiModularPage].
 *
 * @property headline - The catchphrase of the message.
 * @property text - The message itself.
 */
data class Message(
    @SerializedName("headline") val headline: String?,
    @SerializedName("text") val text: String?
)
