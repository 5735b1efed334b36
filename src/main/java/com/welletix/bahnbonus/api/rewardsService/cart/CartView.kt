/*
 * Holds a whole cart read from JSON, wrapping its CartItemView entries.
 */
package com.welletix.bahnbonus.api.rewardsService.cart

import com.google.gson.annotations.SerializedName

/**
 * items stays null, not empty, when the JSON omits it.
 */
data class CartView(
    @SerializedName("points_total") val pointsTotal: Int?,
    @SerializedName("with_payment") val withPayment: Boolean?,
    @SerializedName(value = "order_id") val orderId: String,
    @SerializedName(value = "items") val items: List<CartItemView>?
)
