/*
 * Lists the salutations Gson maps by their annotated JSON strings. genderName is the text that
 * fromGenderName matches and genderNamesArray lists, and shortcut is a one-letter code.
 */
package com.welletix.bahnbonus.api.selfService

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

/**
 * Keeps the constants from being removed or renamed by the shrinker, since Gson finds them by
 * reflection.
 */
@Keep
enum class CustomerSalutation(val genderName: String, val shortcut : String) {
    @SerializedName("Herr") Herr("Herr", "m"),
    @SerializedName("Frau") Frau("Frau", "f"),
    /**
     * The JSON value "Divers" differs from this genderName, so fromGenderName("Divers") returns
     * null and only "Neutrale Anrede" matches.
     */
    @SerializedName("Divers") Divers("Neutrale Anrede", "d"),
    ;
    public companion object {
        @JvmStatic
        public fun fromGenderName(value: String): CustomerSalutation? {
            // Exact, case-sensitive scan; null when nothing matches.
            return CustomerSalutation.values().find { it.genderName == value }
        }
        @JvmStatic
        val genderNamesArray: Array<String> get() {
            return values().map { it.genderName }.toTypedArray()
        }
    }
}
