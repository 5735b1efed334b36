/*
 * Collects five composable lambdas that render the benefits pager and its parts in different
 * configurations. Two call the pager module with a list of benefit view states plus a second
 * argument, one with four identical entries and one with a single entry, so both the multi-page
 * and single-page cases can be drawn. Two render one benefit page directly and differ only in
 * subtitle length. The last draws the page indicator on its own. Each lambda builds its states
 * inline, so no state is shared between them.
 */
package com.welletix.bahnbonus.ui.modularpage.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitViewState
import com.welletix.bahnbonus.uikit.ui.theme.palette16

object ComposableSingletonsBenefitsPagerModule {

    //region Composable Lambdas
    val pagerLambda1 = composableLambdaInstance(1876923391, false) @Composable {
        // All four states are equal, so every page shows the same content. The second positional
        // argument is palette16 here and Color.Black in pagerLambda2, so the two pager lambdas
        // differ in that value as well as in page count.
        BenefitsPagerModule(
            listOf(
                BenefitViewState(
                    id = "",
                    partnerName = "Carvento",
                    partnerLogo = null,
                    itemTitle = "3-fach punkten und sparen zweizeilig",
                    subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit a\u2026",
                    ribbonText = "",
                    ribbonColor = Color.Gray,
                    backgroundUri = R.drawable.r0,
                    thumbnailUri = R.drawable.r0
                ),
                BenefitViewState(
                    id = "",
                    partnerName = "Carvento",
                    partnerLogo = null,
                    itemTitle = "3-fach punkten und sparen zweizeilig",
                    subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit a\u2026",
                    ribbonText = "",
                    ribbonColor = Color.Gray,
                    backgroundUri = R.drawable.r0,
                    thumbnailUri = R.drawable.r0
                ),
                BenefitViewState(
                    id = "",
                    partnerName = "Carvento",
                    partnerLogo = null,
                    itemTitle = "3-fach punkten und sparen zweizeilig",
                    subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit a\u2026",
                    ribbonText = "",
                    ribbonColor = Color.Gray,
                    backgroundUri = R.drawable.r0,
                    thumbnailUri = R.drawable.r0
                ),
                BenefitViewState(
                    id = "",
                    partnerName = "Carvento",
                    partnerLogo = null,
                    itemTitle = "3-fach punkten und sparen zweizeilig",
                    subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit a\u2026",
                    ribbonText = "",
                    ribbonColor = Color.Gray,
                    backgroundUri = R.drawable.r0,
                    thumbnailUri = R.drawable.r0
                ),
            ),
            palette16,
        )
    }

    /**
     * A list of exactly one state drives the pager with a single page, the edge case next to the
     * four-page lambda above.
     */
    val pagerLambda2 = composableLambdaInstance(1690730244, false) @Composable {
        BenefitsPagerModule(
            listOf(
                BenefitViewState(
                    id = "",
                    partnerName = "Carvento",
                    partnerLogo = null,
                    itemTitle = "3-fach punkten und sparen zweizeilig",
                    subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit a\u2026",
                    ribbonText = "",
                    ribbonColor = Color.Gray,
                    backgroundUri = R.drawable.r0,
                    thumbnailUri = R.drawable.r0
                )
            ),
            Color.Black,
        )
    }

    val pagerLambda3 = composableLambdaInstance(-1946653236, false) @Composable {
        BenefitPage(
            state = BenefitViewState(
                id = "",
                partnerName = "Carvento",
                partnerLogo = null,
                itemTitle = "3-fach punkten und sparen zweizeilig",
                subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit a\u2026",
                ribbonText = "",
                ribbonColor = Color.Gray,
                backgroundUri = R.drawable.r0,
                thumbnailUri = R.drawable.r0
            ),
        )
    }

    /**
     * The state matches pagerLambda3 except for a subtitle of three repeated sentences. This lets
     * the page be checked with text far longer than its neighbour's.
     */
    val pagerLambda4 = composableLambdaInstance(655649360, false) @Composable {
        BenefitPage(
            state = BenefitViewState(
                id = "",
                partnerName = "Carvento",
                partnerLogo = null,
                itemTitle = "3-fach punkten und sparen zweizeilig",
                subtitle = "Lorem ipsum dolor sit amet, consetetur ipsum dolor sit. Lorem ipsum dolor sit amet, consetetur ipsum dolor sit. Lorem ipsum dolor sit amet, consetetur ipsum dolor sit.",
                ribbonText = "",
                ribbonColor = Color.Gray,
                backgroundUri = R.drawable.r0,
                thumbnailUri = R.drawable.r0
            ),
        )
    }

    /**
     * Draws the indicator alone with currentPage 5 and pageCount 10. Whether counting starts at 0
     * or 1, page 5 is neither the first nor the last, so the indicator shows a position in the
     * middle of the range.
     */
    val pagerLambda5 = composableLambdaInstance(-836964122, false) @Composable {
        PagerIndicator(
            modifier = Modifier,
            currentPage = 5,
            pageCount = 10,
            color = Color.Black,
        )
    }
    //endregion
}
