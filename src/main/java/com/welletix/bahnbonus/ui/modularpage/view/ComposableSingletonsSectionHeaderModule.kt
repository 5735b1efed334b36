package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.welletix.bahnbonus.ui.modularpage.viewStates.SectionHeaderViewState

object ComposableSingletonsSectionHeaderModule {

    //region Composable Lambdas
    val sectionHeaderLambda1 = composableLambdaInstance(1488257898, false) @Composable {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.HeaderAndMessage(
                header = "Header",
                message = "Message",
            )
        )
    }

    val sectionHeaderLambda2 = composableLambdaInstance(-693551058, false) @Composable {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.OnlyHeader(
                header = "Header",
            )
        )
    }

    val sectionHeaderLambda3 = composableLambdaInstance(-1744049428, false) @Composable {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.OnlyMessage(
                message = "Message",
            )
        )
    }

    val sectionHeaderLambda4 = composableLambdaInstance(-2133995050, false) @Composable {
        SectionHeaderModule(
            viewState = SectionHeaderViewState.NoSectionHeader
        )
    }
    //endregion
}
