/*
 * A cart order with its point total and items; articleCount sums item quantities, so quantities 2
 * and 3 give 5, and a sum of 0 marks the cart empty.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.cart

data class CartDataObject (
    val orderId: String,
    val totalPoints: Int,
    val items: List<CartItemDataObject>
) {

    val articleCount: Int get() = items.sumBy { it.quantity }

    val isEmpty: Boolean get() = articleCount == 0

}
