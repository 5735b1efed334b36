/*
 * Declares a single operation that resets brightness; implementations decide what it restores.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

interface BrightnessManager {
    fun resetBrightness()
}
