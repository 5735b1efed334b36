/*
 * Request body for submitting a filled form: the field entries plus a flag asking for
 * confirmation.
 */
package com.welletix.bahnbonus.api.fillableForms.send

import com.google.gson.annotations.SerializedName

data class FillableFormToSend(
    @SerializedName("fields") val fields: List<FormFieldSubmission>,
    @SerializedName("confirmationRequested") val confirmationRequested: Boolean
)
