/*
 * Holds the colors and shadow direction used to tint a digital card. The menu and
 * bottom-navigation colors fall back through a chain of defaults.
 */
package com.welletix.bahnbonus.ui.digitalCard

import androidx.annotation.ColorInt

data class DigitalCardTintSettings(
        @ColorInt val background: Int,
        @ColorInt val backgroundStripeTint: Int,
        @ColorInt val statusText: Int?,
        val contentDescription: String = "",
        @ColorInt val textColor: Int,
        val cardNumberShadowDirection: ShadowDirection = ShadowDirection.DOWN,
        @ColorInt val shadowColor: Int,
        @ColorInt val brandBubbleColor: Int,
        @ColorInt val brandTextColor: Int,
        @ColorInt val dbLogoColor: Int,
        @ColorInt val menuButtonColor: Int = brandTextColor,
        @ColorInt val bottomNavigationButtonColor: Int = menuButtonColor
) {
    enum class ShadowDirection {
        UP, DOWN
    }
}
