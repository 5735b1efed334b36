/*
 * Keeps one composable lambda that renders the rewards campaign module. It passes a background URI
 * built through the toUri extension, the label Button and a click handler that does nothing.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welletix.bahnbonus.kotlinExtensions.toUri

object ComposableSingletonsRewardsCampaignModule {

    //region Composable Lambdas
    val rewardsCampaignLambda = composableLambdaInstance(2063301681, false) @Composable {
        RewardsCampaignModule(
            backgroundUri = "".toUri(),
            buttonText = "Button",
            onClick = {},
        )
    }
    //endregion
}
