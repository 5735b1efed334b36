/*
 * Builds the navigation action from the benefit details screen back to itself, carrying the
 * benefitId that BenefitDetailsFragmentArgs.fromBundle reads back. The private constructor leaves
 * only the companion factory as the entry point.
 */
package com.welletix.bahnbonus.ui.benefits

import android.os.Bundle
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class BenefitDetailsFragmentDirections private constructor() {
    private data class ActionBenefitDetailsFragmentSelf(
        private val benefitId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_benefitDetailsFragment_self

        /**
         * A new Bundle is built on each access, using the same "benefitId" key that fromBundle
         * expects.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("benefitId", this.benefitId)
            return result
        }
    }

    companion object {
        fun actionBenefitDetailsFragmentSelf(benefitId: String): NavDirections =
            ActionBenefitDetailsFragmentSelf(benefitId)
    }
}
