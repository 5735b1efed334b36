/*
 * Holds the error body a server returns. Every field is nullable because any of them may be
 * missing from the JSON.
 */
package com.welletix.bahnbonus.api

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("status") val status: Int?,
    @SerializedName("systemInformation") val systemInformation: String?,
    @SerializedName("errorId") val errorId: String?,
    @SerializedName("errorCode") val errorCode: String?
)
