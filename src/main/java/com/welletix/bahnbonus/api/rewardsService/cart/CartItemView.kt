/*
 * Holds one cart entry read from JSON, mapping each snake_case key to a property via
 * SerializedName.
 */
package com.welletix.bahnbonus.api.rewardsService.cart

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so absent keys yield null; per-unit and total amounts arrive as
 * separate fields, and nothing here derives one from the other.
 */
data class CartItemView(
    @SerializedName("id") val id: Int?,
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("points_per_unit") val pointsPerUnit: Int?,
    @SerializedName("points_total") val pointsTotal: Int?,
    @SerializedName("money_per_unit") val moneyPerUnit: Int?,
    @SerializedName("money_total") val moneyTotal: Int?,
    @SerializedName("product_name") val productName: String?,
    @SerializedName("product_image") val productImage: String?,
    @SerializedName("with_payment") val withPayment: Boolean?,
    @SerializedName("can_add_to_cart") val canAddToCart: Boolean?
)
