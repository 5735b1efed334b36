/*
 * Builds argument-free navigation actions out of the checkout overview, one to payment and one to
 * order confirmation.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class CheckoutOverviewFragmentDirections private constructor() {
  companion object {
    fun toPaymentAction(): NavDirections = ActionOnlyNavDirections(R.id.W3)

    fun toOrderConfirmationAction(): NavDirections = ActionOnlyNavDirections(R.id.X3)
  }
}
