/*
 * Builds the navigation action from the partners screen to partner details: the companion factory
 * wraps an id and a name in a private data class whose arguments getter packs them into a new
 * Bundle on each read.
 */
package com.welletix.bahnbonus.ui.partners

import android.os.Bundle
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class PartnersFragmentDirections {
    private data class ActionPartnersFragmentToPartnerDetailsFragment(
        private val partnerId: String,
        private val partnerName: String
    ) : NavDirections {
        override val actionId: Int = R.id.w

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("partner_id", this.partnerId)
            result.putString("partner_name", this.partnerName)
            return result
        }
    }

    companion object {
        fun actionToPartnerDetails(partnerId: String, partnerName: String): NavDirections =
            ActionPartnersFragmentToPartnerDetailsFragment(partnerId, partnerName)
    }
}
