/*
 * Gson model pairing a total product count with a list of previews that may be null.
 */
package com.welletix.bahnbonus.api.rewardsService.products

import com.google.gson.annotations.SerializedName

data class ProductList(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("products")
    val products: List<ProductPreview>?
)
