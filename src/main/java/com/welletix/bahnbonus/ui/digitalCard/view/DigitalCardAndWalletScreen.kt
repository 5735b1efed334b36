package com.welletix.bahnbonus.ui.digitalCard.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavDirections
import com.welletix.bahnbonus.dataObjects.benefitsService.statusBenefits.StatusBenefitListItem
import com.welletix.bahnbonus.dataObjects.digitalCard.DigitalCardDataObject
import com.welletix.bahnbonus.dataObjects.loyalty.LoyaltyLevelDataObject
import com.welletix.bahnbonus.ui.composablebase.LoadingAndErrorStateView
import com.welletix.bahnbonus.ui.digitalCard.viewmodels.DigitalCardAndWalletScreenViewModel
import com.welletix.bahnbonus.ui.modularpage.ModularPage
import com.welletix.bahnbonus.uikit.ui.theme.AppTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The digital card on top; below it the customer's wallet of status benefits, or the digital card's
 * modular page for a customer without level. Pulling down reloads the card and with it the wallet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DigitalCardAndWalletScreen(
    navigateToWebView: (NavDirections?) -> Unit,
    openCard: (DigitalCardDataObject, LoyaltyLevelDataObject) -> Unit,
    openBenefitDetail: (DigitalCardDataObject, StatusBenefitListItem) -> Unit,
    viewModel: DigitalCardAndWalletScreenViewModel = koinViewModel()
) {
    LaunchedEffect(viewModel) {
        viewModel.start()
    }
    val refreshState = rememberPullRefreshState(viewModel.isLoading, onRefresh = viewModel::refresh)
    val card = viewModel.digitalCard

    Box(modifier = Modifier.pullRefresh(refreshState)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .testTag("digitalCardAndWallet"),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacing)
        ) {
            Box(modifier = Modifier.clickable(enabled = card != null) { card?.let { openCard(it, it.level) } }) {
                DigitalCard()
            }
            LoadingAndErrorStateView(viewModel = viewModel.loadingAndErrorState) {
                if (viewModel.hasLevel == false) {
                    ModularPage(modules = viewModel.modules, handleDirections = navigateToWebView)
                }
            }
            if (viewModel.hasLevel == true && card != null) {
                Text(
                    text = viewModel.title,
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.pageMargin),
                    style = MaterialTheme.typography.h6
                )
                Text(
                    text = viewModel.subtitle,
                    modifier = Modifier.padding(horizontal = AppTheme.dimensions.pageMargin),
                    style = MaterialTheme.typography.body2
                )
                viewModel.wallets.forEach { benefit ->
                    Box(modifier = Modifier.padding(horizontal = AppTheme.dimensions.pageMargin)) {
                        StatusBenefitItemView(card.level, benefit) { openBenefitDetail(card, it) }
                    }
                }
            }
        }
        PullRefreshIndicator(viewModel.isLoading, refreshState, Modifier.align(Alignment.TopCenter))
    }
}
