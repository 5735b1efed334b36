/*
 * Factory functions in the companion object turn navigation requests into NavDirections. Actions
 * without arguments use ActionOnlyNavDirections, while the CO2 details, onboarding and teaser
 * details actions use private data classes that put their single argument into a Bundle. The two
 * global actions delegate to the start page and overview factories.
 */
package com.welletix.bahnbonus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserDetailViewState
import java.io.Serializable

class NavMainGraphDirections {

    companion object {
        fun toStartPage(): NavDirections = ActionOnlyNavDirections(R.id.actionToStartPage)
        fun toCo2Details(year: Int): NavDirections = OpenCo2Details(year)
        fun toOverview(): NavDirections = ActionOnlyNavDirections(R.id.actionToOverview)
        /**
         * The parameter fromApp reaches the destination under the key "isFromApp".
         */
        fun toOnboarding(fromApp: Boolean): NavDirections = OpenOnboarding(fromApp)
        fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.actionToSettings)
        fun toHelp(): NavDirections = ActionOnlyNavDirections(R.id.actionToHelp)
        fun toTeaserDetails(teaserDetails: TeaserDetailViewState): NavDirections = OpenTeaserDetails(teaserDetails)
        /**
         * These aliases return the same directions as toStartPage and toOverview respectively.
         */
        fun actionGlobalPrimary(): NavDirections = toStartPage()
        fun actionGlobalSecondary(): NavDirections = toOverview()
    }


    /**
     * As a data class, two instances with the same year are equal; toCo2Details(n) yields a Bundle
     * mapping "year" to n.
     */
    private data class OpenCo2Details(private val year: Int) : NavDirections {
        override val actionId = R.id.openCo2Details

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("year", this.year)
                return result
            }
    }

    private data class OpenOnboarding(private val isFromApp: Boolean) : NavDirections {
        override val actionId = R.id.openOnboarding

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromApp", this.isFromApp)
                return result
            }
    }

    private data class OpenTeaserDetails(private val teaserDetails: TeaserDetailViewState) : NavDirections {
        override val actionId = R.id.openTeaserDetails

        /**
         * The type check is on the declared class, so the same branch is taken for every instance:
         * Parcelable first, then Serializable, otherwise UnsupportedOperationException.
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
