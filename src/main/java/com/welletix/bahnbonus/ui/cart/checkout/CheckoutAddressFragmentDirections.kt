/*
 * Provides the two argument-free navigation actions used by the checkout address screen: one to
 * edit the delivery address and one to create it.
 */
package com.welletix.bahnbonus.ui.cart.checkout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class CheckoutAddressFragmentDirections {
    companion object {
        fun actionToAddressEdit(): NavDirections {
            return ActionOnlyNavDirections(R.id.W3)
        }

        fun actionToAddressCreate(): NavDirections {
            return ActionOnlyNavDirections(R.id.Y3)
        }
    }
}
