/*
 * Describes what a screen header shows (plain text, a string resource or an image), its background
 * and text colors, and its layout, all as immutable values. Callers change a configuration only by
 * deriving a new one with copy or forLevel. forLevel maps a loyalty level to fixed text, colors
 * and a centered extended hero layout. The companion supplies an empty-text, white-background
 * starting point used whenever no configuration exists yet.
 */
package com.welletix.bahnbonus.ui.header

import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject

data class HeaderConfiguration(
    val type: HeaderType,
    val tintSettings: HeaderTintSettings,
    val layout: HeaderLayout = HeaderLayout.DefaultLayout
) {
    /**
     * Each branch replaces type, both tint colors and layout, so nothing from the receiver
     * survives. As an expression without else, the when must cover every level, so a new level
     * needs its own branch here.
     */
    fun forLevel(newLevel: LoyaltyLevelDataObject): HeaderConfiguration = when (newLevel) {
        LoyaltyLevelDataObject.NOLEVEL -> copy(
            type = HeaderType.TextResHeader(R.string.I2),
            tintSettings = tintSettings.copy(backgroundColor = R.color.L, textAndActionColor = com.welletix.dbux.R.color.l),
            layout = HeaderLayout.ExtendedHeroLayout(heroPulseColor = com.welletix.dbux.R.color.l, centerInsteadOfLeft = true)
        )
        // SILVER, GOLD and PLATINUM share one text resource and pulse color and differ only in
        // tint, while NOLEVEL uses its own text and the same color for text and pulse.
        LoyaltyLevelDataObject.SILVER -> copy(
            type = HeaderType.TextResHeader(R.string.d3),
            tintSettings = tintSettings.copy(backgroundColor = R.color.N, textAndActionColor = android.R.color.black),
            layout = HeaderLayout.ExtendedHeroLayout(heroPulseColor = com.welletix.dbux.R.color.i, centerInsteadOfLeft = true)

        )
        LoyaltyLevelDataObject.GOLD -> copy(
            type = HeaderType.TextResHeader(R.string.d3),
            tintSettings = tintSettings.copy(backgroundColor = R.color.K, textAndActionColor = android.R.color.black),
            layout = HeaderLayout.ExtendedHeroLayout(heroPulseColor = com.welletix.dbux.R.color.i, centerInsteadOfLeft = true)
        )
        LoyaltyLevelDataObject.PLATINUM -> copy(
            type = HeaderType.TextResHeader(R.string.d3),
            tintSettings = tintSettings.copy(backgroundColor = R.color.M, textAndActionColor = R.color.V),
            layout = HeaderLayout.ExtendedHeroLayout(heroPulseColor = com.welletix.dbux.R.color.i, centerInsteadOfLeft = true)
        )
    }

    /**
     * Only backgroundColor is required; the default configuration sets just that and takes
     * textAndActionColor from its default.
     */
    data class HeaderTintSettings(
        val backgroundColor: Int,
        val textAndActionColor: Int = R.color.W
    )

    sealed class HeaderType {
        data class TextHeader(val text: String, val requestAccessibilityFocus: Boolean = false) :
                HeaderType()

        data class TextResHeader(val textRes: Int) : HeaderType()

        /**
         * Equality and hash depend only on imageRes, which can be set only inside this class and
         * starts at 0.
         */
        class ImageHeader protected constructor() : HeaderType() {
            var imageRes: Int = 0
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ImageHeader) return false
                return imageRes == other.imageRes
            }

            override fun hashCode(): Int = imageRes.hashCode()

            override fun toString(): String = "ImageHeader(imageRes=$imageRes)"
        }
    }

    sealed class HeaderLayout {
        /**
         * Singleton layout kept until forLevel or setCenterAligned swaps in an extended hero
         * layout.
         */
        object DefaultLayout : HeaderLayout()

        /**
         * setCenterAligned passes only the alignment, so heroPulseColor always takes this default
         * there.
         */
        data class ExtendedHeroLayout(
            val heroPulseColor: Int = com.welletix.dbux.R.color.i,
            val centerInsteadOfLeft: Boolean = false
        ) : HeaderLayout()
    }

    companion object {
        private val defaultConfiguration = HeaderConfiguration(
            type = HeaderType.TextHeader(""),
            tintSettings = HeaderTintSettings(
                backgroundColor = android.R.color.white
            )
        )

        /**
         * Returns the same shared instance on every read; its fields are vals, so callers derive
         * changes with copy.
         */
        val default: HeaderConfiguration
            get() = defaultConfiguration
    }
}
