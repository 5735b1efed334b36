/*
 * One key/value entry of a submitted form. Gson reads fields reflectively, so the private values
 * are still written.
 */
package com.welletix.bahnbonus.api.fillableForms.send

import com.google.gson.annotations.SerializedName

class FormFieldSubmission (
    @SerializedName("key") private val key: String,
    @SerializedName("value") private var value: String
)
