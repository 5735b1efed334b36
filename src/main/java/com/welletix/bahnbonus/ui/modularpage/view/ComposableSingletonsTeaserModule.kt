/*
 * Keeps one composable lambda that renders the teaser module with a view state of title, subtitle
 * and an image URI built through the toUri extension, plus a click handler that does nothing.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.ui.modularpage.viewStates.TeaserViewState

object ComposableSingletonsTeaserModule {

    //region Composable Lambdas
    val teaserLambda = composableLambdaInstance(-538548131, false) @Composable {
        TeaserModule(
            viewState = TeaserViewState(
                title = "Title",
                subtitle = "subtitle",
                image = "".toUri()
            ),
            onClick = { }
        )
    }
    //endregion
}
