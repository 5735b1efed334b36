/*
 * Holds one composable lambda, created once as a field of a singleton object, that renders the
 * about module with a deep-link callback ignoring both arguments.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsBahnBonusAboutModule {

    //region Composable Lambdas
    val aboutModuleLambda = composableLambdaInstance(940090749, false) @Composable {
        BahnBonusAboutModule(
            onInteractionWithDeepLink = { _, _ -> }
        )
    }
    //endregion
}
