/*
 * Gson model of a link inside an information block, holding a target URI and a title.
 */
package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

data class InformationAction(
    @SerializedName("uri") val uri: String,
    @SerializedName("title") val title: String
)
