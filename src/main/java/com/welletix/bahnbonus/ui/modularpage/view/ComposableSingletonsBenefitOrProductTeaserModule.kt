/*
 * Holds two independent composable lambdas, one rendering the benefit teaser and one the product
 * teaser, each with an empty click handler; they share no state and may be invoked in any order.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsBenefitOrProductTeaserModule {

    //region Composable Lambdas
    val benefitOrProductTeaserLambda1 = composableLambdaInstance(-532817089, false) @Composable {
        BenefitTeaserModule(
            onClick = {},
        )
    }

    val benefitOrProductTeaserLambda2 = composableLambdaInstance(201844631, false) @Composable {
        ProductTeaserModule(
            onClick = {},
        )
    }
    //endregion
}
