/*
 * Provides four composable lambdas that cover all four pairings of the two information view-state
 * shapes and the two button states used here. TitleAndContent and Content each appear once with
 * ButtonViewState.Hidden and once with ButtonViewState.Visible. For a visible button, the button
 * text and its no-op onClick travel inside the view state rather than as separate module
 * parameters. Each lambda builds its state inline, so none depends on another.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welletix.bahnbonus.ui.modularpage.viewStates.InformationViewState

object ComposableSingletonsInformationModule {

    //region Composable Lambdas
    val informationLambda1 = composableLambdaInstance(-284754369, false) @Composable {
        InformationModule(
            viewState = InformationViewState.TitleAndContent(
                title = "BahnBonus Statuslevel",
                content = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                buttonViewState = InformationViewState.ButtonViewState.Hidden
            ),
        )
    }

    /**
     * The text is the same as in informationLambda1 but the button is visible, so the button state
     * is the only difference between the two.
     */
    val informationLambda2 = composableLambdaInstance(1767654663, false) @Composable {
        InformationModule(
            viewState = InformationViewState.TitleAndContent(
                title = "BahnBonus Statuslevel",
                content = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                buttonViewState = InformationViewState.ButtonViewState.Visible(
                    text = "Zu den Statusleveln",
                    onClick = {}
                )
            ),
        )
    }

    /**
     * Content without a title and without a button.
     */
    val informationLambda3 = composableLambdaInstance(-2094715572, false) @Composable {
        InformationModule(
            viewState = InformationViewState.Content(
                content = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                buttonViewState = InformationViewState.ButtonViewState.Hidden
            ),
        )
    }

    /**
     * Content without a title but with the button shown, the counterpart of informationLambda3.
     */
    val informationLambda4 = composableLambdaInstance(1269843976, false) @Composable {
        InformationModule(
            viewState = InformationViewState.Content(
                content = "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
                buttonViewState = InformationViewState.ButtonViewState.Visible(
                    text = "Zu den Statusleveln",
                    onClick = {}
                )
            ),
        )
    }
    //endregion
}
