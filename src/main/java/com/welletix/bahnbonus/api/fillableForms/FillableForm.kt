/*
 * Gson model of a form sent by the server: a description and its list of fields.
 */
package com.welletix.bahnbonus.api.fillableForms

import com.google.gson.annotations.SerializedName

data class FillableForm(
    @SerializedName("description")
    val description: String,
    @SerializedName("fields")
    val fields: List<FormField>
)
