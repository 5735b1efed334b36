/*
 * Lists academic titles whose title text is the JSON value, the toString result and the key
 * fromValue matches, so all three use the same string.
 */
package com.welletix.bahnbonus.api.selfService

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

@Keep
enum class CustomerTitle(private val title : String) {
    /**
     * Because its text is the empty string, fromValue("") returns Empty rather than null.
     */
    @SerializedName("")           Empty("") ,
    @SerializedName("Dr.")        Dr("Dr.") ,
    @SerializedName("Dr. Dr.")    DrDr("Dr. Dr."),
    @SerializedName("Prof.")      Prof("Prof.") ,
    @SerializedName("Prof. Dr.")  ProfDr("Prof. Dr.") ,
    @SerializedName("Prof. Dr. Dr.") ProfDrDr("Prof. Dr. Dr.") ,
    ;

    /**
     * Gives the title text, e.g. ProfDr yields "Prof. Dr.", not the constant name.
     */
    override fun toString(): String {
        return title
    }
    public companion object {
        @JvmStatic
        public fun fromValue(value: String): CustomerTitle? {
            return CustomerTitle.values().find { it.title == value }
        }
        @JvmStatic
        val namesArray: Array<String> get() {
            // Built anew on each access in declaration order, so index i matches values()[i],
            // starting with "" for Empty.
            return values().map { it.title }.toTypedArray()
        }
    }
}
