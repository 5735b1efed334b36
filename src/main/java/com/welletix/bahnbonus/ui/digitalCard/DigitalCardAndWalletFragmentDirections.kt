/*
 * Provides the typed navigation action to the status benefit detail: the companion factory wraps
 * three strings into a private NavDirections whose arguments become a Bundle under fixed keys.
 */
package com.welletix.bahnbonus.ui.digitalCard

import android.os.Bundle
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class DigitalCardAndWalletFragmentDirections private constructor() {
    companion object {
        fun toStatusBenefitDetail(
            statusBenefitId: String,
            loyaltyLevelForTracking: String,
            digitalCardNumber: String
        ): NavDirections {
            return OpenStatusBenefitDetail(
                statusBenefitId,
                loyaltyLevelForTracking,
                digitalCardNumber
            )
        }
    }

    private data class OpenStatusBenefitDetail(
        private val statusBenefitId: String,
        private val loyaltyLevelForTracking: String,
        private val digitalCardNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.openStatusBenefitDetail

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read, and the receiving destination must read
                // exactly these keys. For example, "b1", "L1", "123" yield statusBenefitId=b1,
                // loyaltyLevelForTracking=L1, digital_card_number=123.
                val bundle = Bundle()
                bundle.putString("statusBenefitId", statusBenefitId)
                bundle.putString("loyaltyLevelForTracking", loyaltyLevelForTracking)
                bundle.putString("digital_card_number", digitalCardNumber)
                return bundle
            }
    }
}
