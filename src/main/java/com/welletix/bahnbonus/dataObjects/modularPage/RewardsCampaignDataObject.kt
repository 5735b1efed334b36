/*
 * Maps the API rewards campaign to a button label and an image URL, passed by position.
 */
package com.welletix.bahnbonus.dataObjects.modularPage

import com.welletix.bahnbonus.api.modularPage.RewardsCampaign

data class RewardsCampaignDataObject(
    val buttonText: String? = null,
    val imageUrl: String? = null
)

fun RewardsCampaign.toDataObject() = RewardsCampaignDataObject(buttonText, imageUrl)
