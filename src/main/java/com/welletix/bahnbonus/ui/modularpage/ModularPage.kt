/*
 * Lays out a vertical column of page modules in Compose, choosing one composable per module type
 * and converting each module's data object into a view state on the way. User actions flow back
 * out only through the caller's callbacks: navigation directions, deep-link requests or URIs. The
 * tracked variants pair each target with a label resolved from string resources at the time it is
 * used. The composable keeps no state of its own, so the list order is the on-screen order.
 * Modules whose required data is null produce nothing.
 */
package com.welletix.bahnbonus.ui.modularpage

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.NavMainGraphDirections
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.modularPage.ModuleDataObject
import com.welletix.bahnbonus.dataObjects.modularPage.ModuleType
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.ui.modularpage.view.BahnBonusAboutModule
import com.welletix.bahnbonus.ui.modularpage.view.BenefitModule
import com.welletix.bahnbonus.ui.modularpage.view.BenefitTeaserModule
import com.welletix.bahnbonus.ui.modularpage.view.BenefitsPagerModule
import com.welletix.bahnbonus.ui.modularpage.view.Co2YearBalanceModule
import com.welletix.bahnbonus.ui.modularpage.view.InformationModule
import com.welletix.bahnbonus.ui.modularpage.view.ProductTeaserModule
import com.welletix.bahnbonus.ui.modularpage.view.RewardsCampaignModule
import com.welletix.bahnbonus.ui.modularpage.view.SectionHeaderModule
import com.welletix.bahnbonus.ui.modularpage.view.TeaserModule
import com.welletix.bahnbonus.ui.modularpage.viewStates.BenefitOrProductTeaserViewState
import com.welletix.bahnbonus.ui.modularpage.viewStates.toTeaserDetailViewState
import com.welletix.bahnbonus.ui.modularpage.viewStates.toTeaserViewState
import com.welletix.bahnbonus.ui.modularpage.viewStates.toViewState
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import java.net.URI

/**
 * Semantics key carrying an Int position, reachable through the delegated extension property
 * below.
 */
private val partnersGridItemPositionKey = SemanticsPropertyKey<Int>("PartnersGridItemPosition")

/**
 * Delegating to the key means an assignment inside a semantics block stores the value under that
 * key; nothing in this composable assigns it.
 */
var SemanticsPropertyReceiver.lazyListItemPosition by partnersGridItemPositionKey

/**
 * Every parameter has a default, so a call with no arguments renders an empty column and ignores
 * all taps. The plain directions handler is used only by teasers, and the plain deep-link and URI
 * handlers only by information modules.
 */
@Composable
fun ModularPage(
    modifier: Modifier = Modifier,
    modules: List<ModuleDataObject> = listOf(),
    handleDirections: (NavDirections?) -> Unit = {},
    handleTargetDirections: (ModuleActionTarget.TrackedModuleActionTarget, NavDirections?) -> Unit = { _, _ -> },
    handleDeepLink: (NavDeepLinkRequest) -> Unit = {},
    handleTargetDeepLink: (ModuleActionTarget.TrackedModuleActionTarget, NavDeepLinkRequest?) -> Unit = { _, _ -> },
    handleUri: (URI) -> Unit = {}
) {
    // mergeDescendants folds all module content into one accessibility node; the test tag lets UI
    // tests find the page. Spacing between modules comes from the theme.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentSize()
            .testTag("modularPage")
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each module yields at most one composable. Types not matched below fall into the else
        // branch and render nothing.
        modules.forEach {
            when (it.type) {
                ModuleType.SECTION_HEADER ->
                    SectionHeaderModule(it.sectionHeader.toViewState())
                // Ignores the module's own data: the target is read from a shared static view
                // state and evaluated only when the teaser is tapped, because the call sits inside
                // the click lambda.
                ModuleType.BENEFITS_TEASER ->
                    BenefitTeaserModule {
                        handleTargetDirections(
                            ModuleActionTarget.TrackedModuleActionTarget { resources ->
                                resources.getString(R.string.y3)
                            },
                            BenefitOrProductTeaserViewState.benefitTeaserViewState.navigationAction.invoke()
                        )
                    }
                // Same pattern as the benefits teaser, with a different tracking string and the
                // product teaser's shared navigation action.
                ModuleType.PRODUCTS_TEASER ->
                    ProductTeaserModule {
                        handleTargetDirections(
                            ModuleActionTarget.TrackedModuleActionTarget { resources ->
                                resources.getString(R.string.b4)
                            },
                            BenefitOrProductTeaserViewState.productTeaserViewState.navigationAction.invoke()
                        )
                    }
                // Receives the tracked deep-link handler itself, so it builds its own requests and
                // labels.
                ModuleType.BAHN_BONUS_ABOUT ->
                    BahnBonusAboutModule(handleTargetDeepLink)
                ModuleType.SINGLE_BENEFIT ->
                    it.singleBenefit?.toViewState()?.let { state ->
                        BenefitModule(state) {
                            handleTargetDeepLink(
                                ModuleActionTarget.TrackedModuleActionTarget { resources ->
                                    resources.getString(R.string.j4, it.singleBenefit?.title)
                                },
                                NavDeepLinkRequest.Builder.fromUri(
                                    Uri.parse("bahnbonus://benefit-details/${state.id}")
                                ).build()
                            )
                        }
                    }
                // A null list skips the module, but an empty list still renders a pager with no
                // pages. The pager reports the tapped item's id and tracking name, which feed the
                // same benefit-details link and the label.
                ModuleType.MULTI_BENEFIT ->
                    it.multiBenefit?.map { benefit ->
                        benefit.toViewState()
                    }?.let { benefits ->
                        BenefitsPagerModule(benefits) { id, trackingName ->
                            handleTargetDeepLink(
                                ModuleActionTarget.TrackedModuleActionTarget { resources ->
                                    resources.getString(R.string.O3, trackingName)
                                },
                                NavDeepLinkRequest.Builder.fromUri(
                                    Uri.parse("bahnbonus://benefit-details/${id}")
                                ).build()
                            )
                        }
                    }
                // A null rewardsCampaign or a null imageUrl skips the module. A null buttonText
                // only renders as an empty
                // string.
                ModuleType.REWARDS_CAMPAIGN ->
                    it.rewardsCampaign?.let { campaign -> campaign.imageUrl?.let { imageUrl ->
                        RewardsCampaignModule(
                            backgroundUri = imageUrl.toUri(),
                            buttonText = campaign.buttonText ?: ""
                        ) {
                            // The campaign button always leads to the help destination, whatever
                            // the campaign data holds.
                            handleTargetDirections(
                                ModuleActionTarget.TrackedModuleActionTarget { resources ->
                                    resources.getString(R.string.c4)
                                },
                                NavMainGraphDirections.toHelp()
                            )
                        }
                    }
                    }
                // Two conversions happen here. A null from toTeaserViewState skips the module,
                // while a null detail view state only turns the tap into a no-op. This branch uses
                // the untracked directions handler.
                ModuleType.TEASER -> it.teaser?.toTeaserViewState()?.let { viewState ->
                    TeaserModule(viewState) {
                        it.teaser?.let { teaser ->
                            teaser.toTeaserDetailViewState()?.let { viewState ->
                                handleDirections(NavMainGraphDirections.toTeaserDetails(viewState))
                            }
                        }
                    }
                }
                // The untracked deep-link and URI handlers are handed into the view state, so
                // actions inside this module are not labelled for tracking.
                ModuleType.INFORMATION ->
                    it.information?.let { info ->
                        InformationModule(info.toViewState(handleDeepLink, handleUri))
                    }
                // Missing short text or icon fall back to empty strings rather than skipping the
                // module. The module's year is passed through to the details destination.
                ModuleType.CO2_YEAR_BALANCE ->
                    it.co2YearBalance?.let { info ->
                        Co2YearBalanceModule(
                            info.shortText ?: "",
                            info.icon ?: ""
                        ) {
                            handleTargetDirections(
                                ModuleActionTarget.TrackedModuleActionTarget { resources ->
                                    resources.getString(R.string.A3)
                                },
                                NavMainGraphDirections.toCo2Details(info.year)
                            )
                        }
                    }
                else -> Unit
            }
        }
    }
}
