/*
 * Turns a navigation argument Bundle into a typed partner id and name, failing fast with
 * IllegalArgumentException when either key is absent or holds null.
 */
package com.welletix.bahnbonus.ui.partners

import android.os.Bundle
import androidx.navigation.NavArgs

data class PartnerDetailsFragmentArgs(
    val partnerId: String,
    val partnerName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PartnerDetailsFragmentArgs {
            // Makes any parcelable contents unmarshal with this class's class loader before values
            // are read.
            bundle.classLoader = PartnerDetailsFragmentArgs::class.java.classLoader
            // An absent key and a key mapped to null both throw, each with its own message; a
            // bundle with partner_id "7" but no partner_name fails at the second check.
            val __partnerId : String?
            if (bundle.containsKey("partner_id")) {
                __partnerId = bundle.getString("partner_id")
                if (__partnerId == null) {
                    throw IllegalArgumentException("Argument \"partner_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner_id\" is missing and does not have an android:defaultValue")
            }
            val __partnerName : String?
            if (bundle.containsKey("partner_name")) {
                __partnerName = bundle.getString("partner_name")
                if (__partnerName == null) {
                    throw IllegalArgumentException("Argument \"partner_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner_name\" is missing and does not have an android:defaultValue")
            }
            // Reached only once both strings are known to be non-null.
            return PartnerDetailsFragmentArgs(__partnerId, __partnerName)
        }
    }
}
