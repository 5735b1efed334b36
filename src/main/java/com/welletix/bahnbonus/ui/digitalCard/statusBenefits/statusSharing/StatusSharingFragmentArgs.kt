/*
 * Turns a navigation argument Bundle into typed arguments for the status sharing screen.
 * fromBundle requires a non-null partnerId and treats statusBenefitTitle as optional. It throws
 * IllegalArgumentException when partnerId is absent or stored as null, while an absent title
 * simply becomes null.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing

import android.os.Bundle
import androidx.navigation.NavArgs

data class StatusSharingFragmentArgs(
	val partnerId: String,
	val statusBenefitTitle: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StatusSharingFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = StatusSharingFragmentArgs::class.java.classLoader
            val __partnerId : String?
            if (bundle.containsKey("partnerId")) {
                __partnerId = bundle.getString("partnerId")
                // A key that is present but holds null is rejected just like a missing key.
                if (__partnerId == null) {
                    throw IllegalArgumentException("Argument \"partnerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partnerId\" is missing and does not have an android:defaultValue")
            }
            val __statusBenefitTitle : String?
            if (bundle.containsKey("statusBenefitTitle")) {
                __statusBenefitTitle = bundle.getString("statusBenefitTitle")
            } else {
                // A missing key and a stored null both give a null title, so callers cannot tell
                // them apart.
                __statusBenefitTitle = null
            }
            return StatusSharingFragmentArgs(__partnerId, __statusBenefitTitle)
        }
    }
}
