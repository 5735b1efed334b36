/*
 * Holds the colours, the optional status text resource and the content description for a dashboard
 * status tint. It can be built from a DigitalCardTintSettings by copying that object's colour and
 * description fields.
 */
package com.welletix.bahnbonus.ui.dashboard

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardTintSettings

data class DashboardStatusTintSettings(
    @ColorInt val background: Int,
    @ColorInt val backgroundStripeTint: Int,
    @StringRes val statusText: Int?,
    val contentDescription: String,
    @ColorInt val textColor: Int,
) {
    companion object {
        /**
         * statusText is not taken from the card settings. It stays null unless the caller passes a
         * string resource id.
         */
        fun fromDigitalCardTint(
            digitalCardTintSettings: DigitalCardTintSettings,
            statusText: Int? = null
        ) = DashboardStatusTintSettings(
            background = digitalCardTintSettings.background,
            backgroundStripeTint = digitalCardTintSettings.backgroundStripeTint,
            statusText = statusText,
            contentDescription = digitalCardTintSettings.contentDescription,
            textColor = digitalCardTintSettings.textColor
        )
    }
}
