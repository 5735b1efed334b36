/*
 * Rebuilds the detail screen's typed argument from the Bundle written by
 * AboutStatuslevelFragmentDirections, using the same key. fromBundle checks presence first, then
 * type support, then nullness. At each step it throws rather than returning a partial object.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevelDetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import java.io.Serializable

data class AboutStatuslevelDetailFragmentArgs(
    val loyaltyLevelDataObject: LoyaltyLevelDataObject
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AboutStatuslevelDetailFragmentArgs {
            // Set before reading so the Bundle unparcels the object with this class's loader.
            bundle.classLoader = AboutStatuslevelDetailFragmentArgs::class.java.classLoader
            val __loyaltyLevelDataObject : LoyaltyLevelDataObject?
            if (bundle.containsKey("loyaltyLevelDataObject")) {
                if (Parcelable::class.java.isAssignableFrom(LoyaltyLevelDataObject::class.java) ||
                        Serializable::class.java.isAssignableFrom(LoyaltyLevelDataObject::class.java)) {
                    // bundle.get returns the object in either stored form. The nullable cast lets
                    // a stored null reach the check below, while a value of another type fails the
                    // cast here.
                    __loyaltyLevelDataObject = bundle.get("loyaltyLevelDataObject") as LoyaltyLevelDataObject?
                } else {
                    throw UnsupportedOperationException(LoyaltyLevelDataObject::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__loyaltyLevelDataObject == null) {
                    throw IllegalArgumentException("Argument \"loyaltyLevelDataObject\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a stored null are rejected separately, each with its own
                // message.
                throw IllegalArgumentException("Required argument \"loyaltyLevelDataObject\" is missing and does not have an android:defaultValue")
            }
            return AboutStatuslevelDetailFragmentArgs(__loyaltyLevelDataObject)
        }
    }
}
