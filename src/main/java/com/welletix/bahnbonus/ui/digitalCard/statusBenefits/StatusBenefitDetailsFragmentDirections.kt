/*
 * Builds the navigation actions that leave the status benefit details screen. One goes to the
 * benefit list with no arguments. The other opens an information page and carries the benefit id
 * and the page index.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class StatusBenefitDetailsFragmentDirections private constructor() {
    companion object {
        fun actionToStatusBenefitList() : NavDirections = ActionOnlyNavDirections(R.id.F)

        fun openStatusBenefitInformation(statusBenefitId: String, informationPageId: Int) : NavDirections = OpenStatusBenefitInformation(statusBenefitId, informationPageId)

    }

    private data class OpenStatusBenefitInformation(
        val statusBenefitId: String,
        val informationPageId: Int,
    ) : NavDirections {
        /**
         * A fresh bundle is built on every read, with the id stored as a string and the page index
         * as an int.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("statusBenefitId", statusBenefitId)
                putInt("informationPageId", informationPageId)
            }

        override val actionId: Int
            get() = R.id.j4
    }
}
