/*
 * Holds one loyalty level together with a title string and a description string for it.
 */
package com.welletix.bahnbonus.ui.account.aboutStatuslevel

import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject

data class StatuslevelContent(
    val level: LoyaltyLevelDataObject,
    val title: String,
    val description: String
)
