/*
 * Gson model of a named page whose content is an ordered list of KubiModule entries.
 */
package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

data class KubiModularPage(
    @SerializedName("name") val name: String,
    @SerializedName("modules") val modules: List<KubiModule>
)
