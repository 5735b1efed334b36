/*
 * Defines a private NavDirections that pairs the openTeaserDetails action with a
 * TeaserDetailViewState argument; equality and hashing depend only on that state.
 */
package com.welletix.bahnbonus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserDetailViewState
import java.io.Serializable

class NavDigitalCardDirections {

    companion object {

    }


    private data class OpenTeaserDetails(private val teaserDetails: TeaserDetailViewState) : NavDirections {
        override val actionId = R.id.openTeaserDetails


        /**
         * Two instances are equal when their teaserDetails are equal, which matches hashCode, so
         * equal directions hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenTeaserDetails) return false

            if (teaserDetails != other.teaserDetails) return false

            return true
        }

        override fun hashCode(): Int {
            return teaserDetails.hashCode()
        }
        /**
         * Builds a new Bundle on each read and stores the state under "teaserDetails". It is
         * stored as Parcelable if its class implements Parcelable, otherwise as Serializable, and
         * UnsupportedOperationException is thrown when it is neither.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TeaserDetailViewState::class.java)) {
                    result.putParcelable("teaserDetails", this.teaserDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TeaserDetailViewState::class.java)) {
                    result.putSerializable("teaserDetails", this.teaserDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(TeaserDetailViewState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }
}
