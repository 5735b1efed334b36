/*
 * Formats a CO2 saving given in kilograms as a weight string. The rounded magnitude decides
 * whether it shows kilograms or tonnes, and plain decimals or German-grouped whole numbers.
 */
package com.welletix.bahnbonus.kotlinExtensions

import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToLong

private val decimalFormat = DecimalFormat("0.##")

private fun formatKilograms(kilograms: Double): String {
    return decimalFormat.format(kilograms) + " kg"
}

private fun formatKilogramsGrouped(kilograms: Long): String {
    return String.format(Locale.GERMAN, "%,d kg", kilograms)
}

private fun formatTonnes(tonnes: Double): String {
    return decimalFormat.format(tonnes) + " t"
}

private fun formatTonnesGrouped(tonnes: Long): String {
    return String.format(Locale.GERMAN, "%,d t", tonnes)
}

fun formatWeight(baseCO2Saving: Double): String {
    val baseCO2SavingRounded = baseCO2Saving.roundToLong()
    // Bands are picked by the rounded value. For example, 99.6 rounds to 100 and prints grouped as
    // "100 kg", 2500.0 prints as "2.500 kg", and 12340.0 prints as "12.34 t". A value that rounds
    // below zero falls to the else branch.
    return when (baseCO2SavingRounded) {
        in 0L until 100L -> formatKilograms(baseCO2Saving)
        in 100L until 10000L -> formatKilogramsGrouped(baseCO2SavingRounded)
        in 10000L until 100000L -> formatTonnes(baseCO2Saving.toTonnes())
        in 100000L..Long.MAX_VALUE -> formatTonnesGrouped(baseCO2Saving.toTonnes().roundToLong())
        else -> "0.0 kg"
    }
}

private fun Double.toTonnes() = this / 1000
