package com.welletix.bahnbonus.ui.digitalCard

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.ui.dashboard.DashboardStatusTintConfigurations

/**
 * The card's tint per level: the status levels use the card tints of the dashboard's status card;
 * a card without level and the error state get DEFAULT.
 */
class DigitalCardTintConfigurations {
    companion object {
        val DEFAULT = DigitalCardTintSettings(
            background = android.R.color.white,
            backgroundStripeTint = R.color.divider,
            statusText = null,
            textColor = R.color.palette_black,
            shadowColor = R.color.divider,
            brandBubbleColor = R.color.primary,
            brandTextColor = R.color.palette_black,
            dbLogoColor = R.color.primary
        )

        fun fromLevel(level: LoyaltyLevelDataObject): DigitalCardTintSettings =
            DashboardStatusTintConfigurations.values().firstOrNull { it.level == level }?.cardTint ?: DEFAULT
    }
}
