/*
 * Rebuilds the details screen's three required string arguments from a navigation bundle. Each key
 * is first checked with containsKey, so a missing key and a key that holds null give different
 * messages. Both cases throw IllegalArgumentException. The card number is read from the key
 * digital_card_number rather than from a key matching its property name, so senders must use that
 * key.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.os.Bundle
import androidx.navigation.NavArgs

data class StatusBenefitDetailsFragmentArgs(
    val statusBenefitId: String,
    val loyaltyLevelForTracking: String,
    val digitalCardNumber: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : StatusBenefitDetailsFragmentArgs {
            // Sets the class loader before any read, so values in the bundle are unpacked with
            // this app's classes.
            bundle.classLoader = StatusBenefitDetailsFragmentArgs::class.java.classLoader
            val statusBenefitId : String?
            if (bundle.containsKey("statusBenefitId")) {
                statusBenefitId = bundle.getString("statusBenefitId")
                if (statusBenefitId == null) {
                    throw IllegalArgumentException("Argument \"statusBenefitId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"statusBenefitId\" is missing and does not have an android:defaultValue")
            }
            val loyaltyLevelForTracking : String
            if (bundle.containsKey("loyaltyLevelForTracking")) {
                loyaltyLevelForTracking = bundle.getString("loyaltyLevelForTracking") ?: throw IllegalArgumentException("Argument \"loyaltyLevelForTracking\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"loyaltyLevelForTracking\" is missing and does not have an android:defaultValue")
            }

            val digitalCardNumber : String
            if (bundle.containsKey("digital_card_number")) {
                digitalCardNumber = bundle.getString("digital_card_number") ?: throw IllegalArgumentException("Argument \"digital_card_number\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"digital_card_number\" is missing and does not have an android:defaultValue")
            }

            // Reached only when all three values were present and non-null.
            return StatusBenefitDetailsFragmentArgs(statusBenefitId, loyaltyLevelForTracking, digitalCardNumber)
        }
    }
}
