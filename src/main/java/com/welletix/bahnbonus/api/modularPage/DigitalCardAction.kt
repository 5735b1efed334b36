/*
 * Title and URI filled in by Gson; reading either lateinit field before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

class DigitalCardAction {

    @SerializedName("title")
    lateinit var title: String
    @SerializedName("uri")
    lateinit var uri: String
}
