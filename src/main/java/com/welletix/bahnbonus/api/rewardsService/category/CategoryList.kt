/*
 * Gson model wrapping the top-level category list under the JSON key "categories".
 */
package com.welletix.bahnbonus.api.rewardsService.category

import com.google.gson.annotations.SerializedName

data class CategoryList(
    @SerializedName("categories")
    val categories: List<ProductCategory>
)
