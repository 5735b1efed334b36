/*
 * Carries the navigation arguments of the status benefit information page, a benefit ID string and
 * a page number, and rebuilds them from a Bundle through fromBundle. Equality, hashing and
 * toString all use both values, so two instances read from the same bundle compare equal.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
class StatusBenefitInformationPageFragmentArgs(
  val statusBenefitId: String,
  val informationPageId: Int
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatusBenefitInformationPageFragmentArgs) return false
    if (this.statusBenefitId != other.statusBenefitId) return false
    if (this.informationPageId != other.informationPageId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = statusBenefitId.hashCode()
    result = 31 * result + informationPageId.hashCode()
    return result
  }

  override fun toString(): String =
      "StatusBenefitInformationPageFragmentArgs(statusBenefitId=$statusBenefitId, informationPageId=$informationPageId)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StatusBenefitInformationPageFragmentArgs {
      // The bundle's class loader is set before any value is read, so parcelled content is
      // unmarshalled with the app's class loader.
      bundle.classLoader = StatusBenefitInformationPageFragmentArgs::class.java.classLoader
      val __statusBenefitId : String?
      if (bundle.containsKey("statusBenefitId")) {
        // A key that is present but holds null is rejected just like a missing key, so
        // statusBenefitId is never null after this block.
        __statusBenefitId = bundle.getString("statusBenefitId")
        if (__statusBenefitId == null) {
          throw IllegalArgumentException("Argument \"statusBenefitId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"statusBenefitId\" is missing and does not have an android:defaultValue")
      }
      val __informationPageId : Int
      if (bundle.containsKey("informationPageId")) {
        // Only the key's presence is checked here, since getInt returns 0 for a value of another
        // type.
        __informationPageId = bundle.getInt("informationPageId")
      } else {
        throw IllegalArgumentException("Required argument \"informationPageId\" is missing and does not have an android:defaultValue")
      }
      return StatusBenefitInformationPageFragmentArgs(__statusBenefitId, __informationPageId)
    }
  }
}
