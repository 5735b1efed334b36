/*
 * One page of transactions, plus prevKey and nextKey strings that are null when the JSON has none.
 */
package com.welletix.bahnbonus.api.loyalty.transactions

import com.google.gson.annotations.SerializedName

data class TransactionPage(
    @SerializedName("items")
    val items: List<Transaction>,
    @SerializedName("prevKey")
    val prevKey: String?,
    @SerializedName("nextKey")
    val nextKey: String?
)
