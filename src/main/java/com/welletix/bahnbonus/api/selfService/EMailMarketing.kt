/*
 * Pairs an email address with its marketing consent, the body both sent and received by the
 * SelfService email-marketing calls.
 */
package com.welletix.bahnbonus.api.selfService

import com.google.gson.annotations.SerializedName

public data class EMailMarketing (
    @SerializedName("email") val email: String,
    @SerializedName("marketingPermission") val isMarketingPermission: Boolean
) {
}
