/*
 * Gson model that reads only a nullable total_count, without any product entries.
 */
package com.welletix.bahnbonus.api.rewardsService.products

import com.google.gson.annotations.SerializedName

data class ProductListAmountView(
    @SerializedName("total_count")
    val totalCount: Int?
)
