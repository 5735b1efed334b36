/*
 * Gson target pairing a name with its text, both non-null.
 */
package com.welletix.bahnbonus.api.contentService

import com.google.gson.annotations.SerializedName

data class StaticData(
    @SerializedName("name")
    val name: String,
    @SerializedName("text")
    val text: String
)
