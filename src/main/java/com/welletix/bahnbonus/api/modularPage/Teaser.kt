package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

/**
 * Defines a class for showing teasers. It contains the [imageUrl] for showing a highlighted image
 * as background, the [title] and [subtitle] which are used as headline and a [text] to show some
 * additional information to the user as well as a list of [actions] which might be called by the
 * user.
 */
data class Teaser(
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("actions") val actions: List<DigitalCardAction>?
)
