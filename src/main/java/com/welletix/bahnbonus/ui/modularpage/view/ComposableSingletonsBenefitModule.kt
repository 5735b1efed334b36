/*
 * Keeps one composable lambda that draws the benefit module inside a padded, centred box. It feeds
 * the module a fully populated benefit view state and a click handler that does nothing. Because
 * the lambda is a field of an object, it is built once and then reused on every call.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitViewState

object ComposableSingletonsBenefitModule {

    //region Composable Lambdas
    val benefitModuleLambda = composableLambdaInstance(-19033429, false) @Composable {
        // The 16 dp padding applies on every side, so the module is drawn with a margin rather
        // than flush against the box edges.
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // partnerLogo is null while both drawable resources are set, so this state renders the
            // module without a partner logo.
            BenefitModule(
                viewState = BenefitViewState(
                    id = "",
                    partnerName = "Nordlicht Reisen",
                    partnerLogo = null,
                    itemTitle = "Welchen Tieren gibt Nordlicht Reisen ein Zuhause?",
                    subtitle = "Mitmachen & gewinnen",
                    ribbonText = "5.000 P.",
                    ribbonColor = Color.White,
                    backgroundUri = R.drawable.q0,
                    thumbnailUri = R.drawable.t0
                ),
                onClick = {}
            )
        }
    }
    //endregion
}
