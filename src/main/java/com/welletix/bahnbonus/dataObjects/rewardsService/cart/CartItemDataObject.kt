/*
 * One cart line; only quantity is non-null, and every other field may be null.
 */
package com.welletix.bahnbonus.dataObjects.rewardsService.cart

data class CartItemDataObject (
    val id: Int?,
    val productId: Int?,
    val quantity: Int,
    val pointsPerUnit: Int?,
    val pointsTotal: Int?,
    val productName: String?,
    val productImage: String?,
    val canAddToCart: Boolean?
)
