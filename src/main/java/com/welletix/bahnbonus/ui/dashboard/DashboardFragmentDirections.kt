/*
 * Builds navigation directions for the dashboard screen. The private constructor means the class
 * is never instantiated, so callers use only its companion functions. These either wrap a fixed
 * action id in ActionOnlyNavDirections, which carries no arguments, or forward to the global
 * actions of NavMainGraphDirections, so those actions resolve the same way here as from the main
 * graph.
 */
package com.welletix.bahnbonus.ui.dashboard

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R

class DashboardFragmentDirections private constructor() {
    private class ActionDashboardToShowCo2DetailSheet(private val year: Int) :
        NavDirections {
        override val actionId = R.id.show_co2_detail_sheet

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("year", this.year)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as ActionDashboardToShowCo2DetailSheet

            if (year != other.year) return false

            return true
        }

        override fun hashCode(): Int {
            return year
        }

        override fun toString(): String {
            return "ActionDashboardToShowCo2DetailSheet(year=$year)"
        }
    }

    companion object {
        fun actionDashboard(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboard)

        /**
         * Like actionDashboard, these give an empty argument bundle, and where they lead depends
         * only on the action id in the navigation resources.
         */
        fun openPartners(): NavDirections =
            ActionOnlyNavDirections(R.id.f4)

        fun openProducts(): NavDirections =
            ActionOnlyNavDirections(R.id.h4)

        fun actionGlobalPrimary(): NavDirections =
            NavMainGraphDirections.actionGlobalPrimary()

        fun actionGlobalSecondary(): NavDirections =
            NavMainGraphDirections.actionGlobalSecondary()
    }
}
