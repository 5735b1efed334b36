/*
 * Gson model of one product's detail record, mapping snake_case JSON keys to camelCase properties;
 * related items reuse the lighter ProductPreview model.
 */
package com.welletix.bahnbonus.api.rewardsService.products

import com.google.gson.annotations.SerializedName

/**
 * Only productId, title, description, additionalLinks and images are declared non-null; the
 * prices, flags such as canAddToCart, isAvailable and enoughPoints, the cart threshold and
 * messages, and fittingProducts are nullable, so callers must handle their absence.
 */
data class Product(
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("stroked_price")
    val strokedPrice: Int?,
    @SerializedName("description")
    val description: String,
    @SerializedName("article_url")
    val articleUrl: String?,
    @SerializedName("can_add_to_cart")
    val canAddToCart: Boolean?,
    @SerializedName("is_available")
    val isAvailable: Boolean?,
    @SerializedName("is_external")
    val isExternal: Boolean?,
    @SerializedName("enough_points")
    val enoughPoints: Boolean?,
    @SerializedName("banderole_text")
    val banderoleText: String?,
    @SerializedName("hint")
    val hint: String?,
    @SerializedName("add_to_cart_message")
    val addToCartMessage: String?,
    @SerializedName("add_to_cart_threshold")
    val addToCartThreshold: Int?,
    @SerializedName("additional_links")
    val additionalLinks: List<AdditionalLink>,
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("fitting_products")
    val fittingProducts: List<ProductPreview>?
)
