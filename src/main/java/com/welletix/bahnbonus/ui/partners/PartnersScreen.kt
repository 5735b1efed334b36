package com.welletix.bahnbonus.ui.partners

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDirections
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.welletix.bahnbonus.R
import com.welletix.bahnbonus.dataObjects.benefitsService.partners.PartnerMinDataObject
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.ui.error.toViewState
import com.welletix.bahnbonus.ui.modularpage.ModularPage
import com.welletix.bahnbonus.ui.modularpage.lazyListItemPosition
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import com.welletix.bahnbonus.ui.navigation.ModuleActionTarget
import com.welletix.bahnbonus.uikit.ui.components.error.ErrorView
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Partner(position: Int, partner: PartnerMinDataObject, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.horizontalSpacing)
            .size(150.dp)
            .testTag("partner_${partner.id}")
            .semantics { lazyListItemPosition = position },
        onClick = onClick
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.extraSmallPadding)) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(partner.logoUrl?.toUri())
                    .placeholder(R.drawable.partner_image_placeholder)
                    .error(R.drawable.partner_image_placeholder)
                    .build(),
                modifier = Modifier
                    .fillMaxWidth()
                    .size(100.dp),
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
            Text(
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.extraSmallPadding),
                text = partner.name,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * The partners overview page's modules, then the partners grouped by category, one row per
 * category in the order of the category list. A partner opens its details.
 */
@Composable
fun PartnersScreen(
    navController: NavController,
    partnerViewModel: PartnerViewModel,
    modularPageViewModel: ModularPageViewModel,
    onInteraction: (NavDirections?) -> Unit,
    onInteractionTracked: (ModuleActionTarget.TrackedModuleActionTarget, NavDirections?) -> Unit,
    onInteractionDeeplink: (NavDeepLinkRequest) -> Unit,
    onInteractionDeeplinkTracked: (ModuleActionTarget.TrackedModuleActionTarget, NavDeepLinkRequest?) -> Unit
) {
    val partnersPage by modularPageViewModel.partnersOverviewPage.collectAsStateWithLifecycle()
    val groupedPartners by partnerViewModel.groupedPartners.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("partnersScreen")
            .verticalScroll(rememberScrollState())
    ) {
        val page = partnersPage
        if (page is DataResource.Success) {
            ModularPage(
                modifier = Modifier.padding(vertical = AppTheme.dimensions.pageMargin),
                page.data.modules,
                handleDirections = onInteraction,
                handleTargetDirections = onInteractionTracked,
                handleDeepLink = onInteractionDeeplink,
                handleTargetDeepLink = onInteractionDeeplinkTracked
            )
        }
        when (val partners = groupedPartners) {
            is DataResource.Success -> partners.data.forEach { (category, partnersOfCategory) ->
                Text(
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.verticalSpacing)
                        .padding(horizontal = AppTheme.dimensions.horizontalSpacing),
                    text = category.name,
                    style = MaterialTheme.typography.h6
                )
                Row(
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.horizontalSpacing)
                        .horizontalScroll(rememberScrollState())
                ) {
                    partnersOfCategory.forEachIndexed { index, partner ->
                        Partner(index, partner) {
                            navController.navigate(PartnersFragmentDirections.actionToPartnerDetails(partner.id, partner.name))
                        }
                    }
                }
            }
            is DataResource.Error -> ErrorView(partners.error.toViewState())
            else -> PartnersScreenLoading()
        }
    }
}
