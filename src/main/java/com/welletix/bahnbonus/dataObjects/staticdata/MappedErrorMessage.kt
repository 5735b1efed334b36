/*
 * Error entry parsed by Gson from the JSON keys title, errorCode and message; only the title is
 * declared nullable.
 */
package com.welletix.bahnbonus.dataObjects.staticdata

import com.google.gson.annotations.SerializedName

data class MappedErrorMessage(
        @SerializedName("title")
        @JvmField
        val title: String? = null,

        @SerializedName("errorCode")
        @JvmField
        val errorCode: String,

        @SerializedName("message")
        @JvmField
        val message: String
)
