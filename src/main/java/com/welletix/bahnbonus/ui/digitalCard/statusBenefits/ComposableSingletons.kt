/*
 * Holds one composable lambda that draws BahnCardInformation with a fixed title, body text and
 * valid-until date.
 */
package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.runtime.Composable

@Suppress("UNUSED_DECLARATION")
internal object ComposableSingletonsBahnCardInformationKt {
  val lambda: @Composable () -> Unit = {
    BahnCardInformation(title = "BahnCard 100", text = "Diese Anzeige ist keine Fahrberechtigung lorem ipsum falls mehr Text", validUntil = "11.12.23")
  }
}
