/*
 * Gson model of one form field. The key, validation and maxLength values may be missing from the
 * JSON, so they are nullable.
 */
package com.welletix.bahnbonus.api.fillableForms

import com.google.gson.annotations.SerializedName

data class FormField(
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String,
    @SerializedName("validation")
    val validation: String?,
    @SerializedName("maxLength")
    val maxLength: Int?
)
