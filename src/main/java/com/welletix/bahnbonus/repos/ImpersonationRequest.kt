/*
 * Gson JSON body sending the URI as redirectUri.
 */
package com.welletix.bahnbonus.repos

import com.google.gson.annotations.SerializedName

data class ImpersonationRequest(
    @SerializedName("redirectUri")
    private var redirectUri: String
)
