/*
 * Gson model of the short product form used by ProductList and Product.fittingProducts, with at
 * most one image string.
 */
package com.welletix.bahnbonus.api.rewardsService.products

import com.google.gson.annotations.SerializedName

/**
 * Unlike in Product, price is declared non-null here.
 */
data class ProductPreview(
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("stroked_price")
    val strokedPrice: Int?,
    @SerializedName("banderole_text")
    val banderoleText: String?,
    @SerializedName("image")
    val image: String?
)
