/*
 * Supplies the single argument-free navigation action that leads from the cart to the checkout
 * step.
 */
package com.welletix.bahnbonus.ui.cart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.R

class CartFragmentDirections {
    companion object {
        fun actionToCheckout(): NavDirections {
            return ActionOnlyNavDirections(R.id.Z3)
        }
    }
}
