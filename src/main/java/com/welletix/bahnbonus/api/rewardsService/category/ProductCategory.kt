/*
 * Gson model of one node in a nested category tree, where a null or empty categories list marks a
 * leaf.
 */
package com.welletix.bahnbonus.api.rewardsService.category

import com.google.gson.annotations.SerializedName

data class ProductCategory(
    @SerializedName("title")
    val title: String?,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("categories")
    val categories: List<ProductCategory>?
)
