/*
 * Holds fixed sample accordion rows as composable lambda fields, each calling ListItemAccordion
 * with hard-coded German texts and a body lambda. The fields share no state and must be invoked
 * inside a composition.
 */
package com.welletix.bahnbonus.uikit.ui.components.list

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.welletix.bahnbonus.uikit.ui.theme.palette8

object ComposableSingletonsAccordion {

    @JvmField
    val accordionTicketPurchase: @Composable (() -> Unit) = {
        ListItemAccordion(
            title = "Fahrscheinkauf",
            subtitle = "01.01.2021",
            sideNote = "+98",
            sideNoteColor = palette8
        ) {
            // The embedded line breaks split the body into four lines, and
            // accordionTicketPurchaseExpanded reuses the same text.
            Text(text = "Reisedatum: 02.01.2021\nFrankfurtHbf - Mannheim Hbf\n2. Klasse\nBetrag: 34,00€")
        }
    }
    /**
     * Passes an empty body lambda and only a title, so no subtitle, side note or expansion flag is
     * set.
     */
    @JvmField
    val accordionCalculation: @Composable (() -> Unit) = {
        ListItemAccordion(title = "So rechnen wir") {
        }
    }
    /**
     * Opened through initiallyExpanded = true and without subtitle or side note, so its body text shows at once.
     */
    @JvmField
    val accordionTicketPurchaseExpanded: @Composable (() -> Unit) = {
        ListItemAccordion(
            title = "Fahrscheinkauf",
            initiallyExpanded = true
        ) {
            Text(text = "Reisedatum: 02.01.2021\nFrankfurtHbf - Mannheim Hbf\n2. Klasse\nBetrag: 34,00€")
        }
    }
}
