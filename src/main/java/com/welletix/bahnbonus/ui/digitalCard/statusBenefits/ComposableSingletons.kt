package com.welletix.bahnbonus.ui.digitalCard.statusBenefits

import androidx.compose.runtime.Composable

/**
 * Composable that calls bahnCardInformation with fixed sample text values.
 */
@Suppress("UNUSED_DECLARATION")
internal object `ComposableSingletons$BahnCardInformationKt` {
  val lambda: @Composable () -> Unit = {
    bahnCardInformation(title = "BahnCard 100", description = "Diese Anzeige ist keine Fahrberechtigung lorem ipsum falls mehr Text", date = "11.12.23")
  }
}
