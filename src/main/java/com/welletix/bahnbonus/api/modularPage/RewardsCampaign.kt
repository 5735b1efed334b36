package com.welletix.bahnbonus.api.modularPage

import com.google.gson.annotations.SerializedName

/**
 * Defines a class for the rewards campaigns with the given [imageUrl] to the actual picture of the
 * campaign and the [buttonText] to the text inside the according button.
 */
data class RewardsCampaign(
    @SerializedName("buttonText") val buttonText: String?,
    @SerializedName("imageUrl") val imageUrl: String?
)
