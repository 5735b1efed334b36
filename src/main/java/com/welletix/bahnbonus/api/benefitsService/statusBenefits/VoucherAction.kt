/*
 * Plain class rather than a data class, holding a URI, a title and an icon identifier; equality is
 * by reference.
 */
package com.welletix.bahnbonus.api.benefitsService.statusBenefits

import com.google.gson.annotations.SerializedName

class VoucherAction(
    @SerializedName("uri") val uri: String,
    @SerializedName("title") val title: String,
    @SerializedName("iconIdentifier") val iconIdentifier: String
)
