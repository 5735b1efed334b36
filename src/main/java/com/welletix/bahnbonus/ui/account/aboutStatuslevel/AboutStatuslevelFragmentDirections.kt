/*
 * Wraps a LoyaltyLevelDataObject in a navigation action from the status-level screen to its detail
 * screen. Callers get a NavDirections from the companion factory. The navigation component reads
 * actionId and arguments from it. Each read of arguments builds a new Bundle holding the object
 * under "loyaltyLevelDataObject", the key AboutStatuslevelDetailFragmentArgs.fromBundle reads
 * back.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import java.io.Serializable

class AboutStatuslevelFragmentDirections {
    private data class ActionAboutStatuslevelFragmentToAboutStatuslevelDetailFragment(
        val loyaltyLevelDataObject: LoyaltyLevelDataObject
    ) : NavDirections {
        override val actionId: Int = R.id.h

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check runs on the declared class, not the instance, so every call takes the
                // same branch; Parcelable wins when the type implements both.
                if (Parcelable::class.java.isAssignableFrom(LoyaltyLevelDataObject::class.java)) {
                    result.putParcelable("loyaltyLevelDataObject", this.loyaltyLevelDataObject as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoyaltyLevelDataObject::class.java)
                        ) {
                    result.putSerializable("loyaltyLevelDataObject", this.loyaltyLevelDataObject as
                            Serializable)
                } else {
                    // Thrown on every read of arguments if the type implements neither interface,
                    // so navigation fails rather than sending an empty Bundle.
                    throw UnsupportedOperationException(LoyaltyLevelDataObject::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionAboutStatuslevelFragmentToAboutStatuslevelDetailFragment(loyaltyLevelDataObject:
                LoyaltyLevelDataObject): NavDirections =
                ActionAboutStatuslevelFragmentToAboutStatuslevelDetailFragment(loyaltyLevelDataObject)
    }
}
