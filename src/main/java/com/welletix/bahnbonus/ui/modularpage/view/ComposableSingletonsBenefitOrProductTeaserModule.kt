package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitOrProductTeaserViewState

object ComposableSingletonsBenefitOrProductTeaserModule {

    //region Composable Lambdas
    val benefitOrProductTeaserLambda1 = composableLambdaInstance(-532817089, false) @Composable {
        // Both samples pass an empty backgroundColor string and a no-op onClick.
        benefitOrProductTeaser(
            benefitOrProductTeaserViewState = BenefitOrProductTeaserViewState.benefitOrProductTeaserViewState,
            backgroundColor = "",
            onClick = {},
        )
    }

    val benefitOrProductTeaserLambda2 = composableLambdaInstance(201844631, false) @Composable {
        // Only the shared view state differs from the sample above.
        benefitOrProductTeaser(
            benefitOrProductTeaserViewState = BenefitOrProductTeaserViewState.productTeaserViewState,
            backgroundColor = "",
            onClick = {},
        )
    }
    //endregion
}
