/*
 * Rebuilds the benefit details screen's single required argument, benefitId, from a navigation
 * Bundle.
 */
package com.welletix.bahnbonus.ui.benefits

import android.os.Bundle
import androidx.navigation.NavArgs

data class BenefitDetailsFragmentArgs(
    val benefitId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BenefitDetailsFragmentArgs {
            // The class loader is set before reading so that values restored from a parcel can be
            // unmarshalled with this app's classes.
            bundle.classLoader = BenefitDetailsFragmentArgs::class.java.classLoader
            val __benefitId : String?
            if (bundle.containsKey("benefitId")) {
                __benefitId = bundle.getString("benefitId")
                if (__benefitId == null) {
                    throw IllegalArgumentException("Argument \"benefitId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"benefitId\" is missing and does not have an android:defaultValue")
            }
            return BenefitDetailsFragmentArgs(__benefitId)
        }
    }
}
