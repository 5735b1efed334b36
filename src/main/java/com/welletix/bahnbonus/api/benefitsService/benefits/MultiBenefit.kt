/*
 * Gson wrapper for an object whose benefits key holds a Benefit list.
 */
package com.welletix.bahnbonus.api.benefitsService.benefits

import com.google.gson.annotations.SerializedName

data class MultiBenefit(
    @SerializedName("benefits") val benefits: List<Benefit>
)
