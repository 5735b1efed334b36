/*
 * One Gson-parsed explanation; title is declared non-null, while text and uri may be null.
 */
package com.welletix.bahnbonus.api.co2Service

import com.google.gson.annotations.SerializedName

data class Co2Explanation(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String?,
    @SerializedName("uri")
    val uri: String?
)
