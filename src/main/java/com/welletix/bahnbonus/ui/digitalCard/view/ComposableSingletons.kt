/*
 * Holds fixed composable lambdas for the digital card screens. One lambda is the text button
 * label, drawn from a string resource in the palette5 colour. The other renders
 * StatusBenefitItemView with a hard-coded platinum benefit that has no further list entries and a
 * null last argument.
 */
package com.welletix.bahnbonus.ui.digitalCard.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.uikit.ui.theme.palette5

internal object ComposableSingletons {
    object DigitalCardModuleSingletons {

        // Label content of the text button in the digital card module
        val labelLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.digital_card_button_label),
                color = palette5,
            )
        }
    }

    object StatusBenefitItemViewSingletons {

        /**
         * Draws a single benefit item from constant sample values, so its output never depends on
         * loaded data.
         */
        val statusBenefitItemLambda: @Composable () -> Unit = {
            StatusBenefitItemView(
                LoyaltyLevelDataObject.PLATINUM,
                StatusBenefitListItem.StatusBenefitDataObject(
                    id = "123",
                    title = "Freigetraenke",
                    listOf(),
                    null,
                ),
            )
        }
    }
}
