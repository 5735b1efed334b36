package com.welletix.bahnbonus.ui.dashboard

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardTintSettings

enum class DashboardStatusTintConfigurations(
    val level: LoyaltyLevelDataObject,
    val cardTint: DigitalCardTintSettings
) {
    SILVER(
        LoyaltyLevelDataObject.SILVER,
        DigitalCardTintSettings(
            background = R.drawable.A,
            backgroundStripeTint = R.color.d,
            statusText = null,
            textColor = R.color.c0,
            shadowColor = R.color.d,
            brandBubbleColor = R.color.d,
            brandTextColor = R.color.c0,
            dbLogoColor = R.color.c0
        )
    ),
    GOLD(
        LoyaltyLevelDataObject.GOLD,
        DigitalCardTintSettings(
            background = R.drawable.y,
            backgroundStripeTint = R.color.a,
            statusText = null,
            textColor = R.color.a0,
            shadowColor = R.color.a,
            brandBubbleColor = R.color.a,
            brandTextColor = R.color.a0,
            dbLogoColor = R.color.a0
        )
    ),
    PLATINUM(
        LoyaltyLevelDataObject.PLATINUM,
        DigitalCardTintSettings(
            background = R.drawable.z,
            backgroundStripeTint = R.color.c,
            statusText = null,
            textColor = R.color.b0,
            shadowColor = R.color.c,
            brandBubbleColor = R.color.c,
            brandTextColor = R.color.b0,
            dbLogoColor = R.color.b0
        )
    );

    companion object {
        /**
         * A level without an entry falls back to SILVER, like the voucher colours.
         */
        fun getTintSettings(level: LoyaltyLevelDataObject): DashboardStatusTintSettings =
            DashboardStatusTintSettings.fromDigitalCardTint(
                (values().firstOrNull { it.level == level } ?: SILVER).cardTint
            )
    }
}
