/*
 * Gson maps the JSON field sessionLink onto this single-value data class.
 */
package com.welletix.bahnbonus.repos

import com.google.gson.annotations.SerializedName

data class Impersonation(
    @SerializedName("sessionLink")
    val sessionLink: String
)
