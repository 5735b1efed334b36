/*
 * Callback for a tapped benefit item, where partnerId is null unless the caller passes one.
 */
package com.welletix.bahnbonus.ui.benefits

interface OnBenefitItemClickListener {
    fun onBenefitItemClicked(benefitId: String, partnerId: String? = null)
}
