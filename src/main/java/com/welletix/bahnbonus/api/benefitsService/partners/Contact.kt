/*
 * Gson model of a partner's contact channels; telephone, email and fax are each optional.
 */
package com.welletix.bahnbonus.api.benefitsService.partners

import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("telephone")
    val telephone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("fax")
    val fax: String?
)
