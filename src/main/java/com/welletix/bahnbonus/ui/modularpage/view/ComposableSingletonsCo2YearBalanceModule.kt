/*
 * Holds two composable lambdas that render the CO2 year-balance module with an empty click
 * handler. One passes a short text and an icon address; the other passes a null short text.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsCo2YearBalanceModule {

    //region Composable Lambdas
    val co2YearBalanceLambda1 = composableLambdaInstance(-829479757, false) @Composable {
        Co2YearBalanceModule(
            shortText = "102 vollen Luftballons",
            icon = "https://content.example/cms-static-data/content-service/v1/image-assets/cf54849d-6cfb-4747-822a-8585f8a49a1e",
            onClick = { },
        )
    }

    /**
     * shortText is null here, so this lambda covers the module's handling of an absent short text.
     */
    val co2YearBalanceLambda2 = composableLambdaInstance(-1938652478, false) @Composable {
        Co2YearBalanceModule(
            shortText = null,
            icon = "",
            onClick = { },
        )
    }
    //endregion
}
