/*
 * Registers Koin factories for the app's view models so screens can request them by type. Most
 * constructors get their arguments from get(), which needs matching definitions in other loaded
 * modules, while the form view models take values passed in by the caller.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.ui.dashboard.greeting.DashboardViewModel
import com.welletix.bahnbonus.ui.dashboard.rewardpoints.DashboardRewardPointsBenefitStatusViewModel
import com.welletix.bahnbonus.ui.digitalCard.DigitalCardViewModel
import com.welletix.bahnbonus.ui.digitalCard.viewmodels.DigitalCardAndWalletScreenViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormEmailViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormMultilineTextViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormSingleLineTextViewModel
import com.welletix.bahnbonus.ui.fillableForms.FormStaticTextViewModel
import com.welletix.bahnbonus.ui.header.HeaderViewModel
import com.welletix.bahnbonus.ui.htmlpage.StaticDataViewModel
import com.welletix.bahnbonus.ui.navigation.FilterButtonViewModel
import com.welletix.bahnbonus.ui.pointsOverview.BonusTransactionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Dependency injection module for all UI dependencies (e.g. View Models)
 */
val uiModule = module {
    viewModel { BonusTransactionsViewModel(get()) }
    // Each get() resolves by the declared parameter type, so all five types need a definition in
    // the loaded graph.
    viewModel { DashboardViewModel(get(), get(), get(), get(), get()) }
    viewModel {
        DashboardRewardPointsBenefitStatusViewModel(
            get(),
            get(),
            get(),
        )
    }

    viewModel { DigitalCardViewModel(get()) }

    viewModel { DigitalCardAndWalletScreenViewModel(get(), get(), get(), get()) }

    viewModel { FilterButtonViewModel() }

    // Parameters are destructured by position from those passed at injection, so callers must keep
    // this order and these types, or creation fails.
    viewModel { (title: String, valueText: String) -> FormStaticTextViewModel(title, valueText) }
    viewModel { (title: String, labelText: String, valueText: String, help: String) -> FormSingleLineTextViewModel(title, labelText, valueText, help) }
    // Any Number is accepted and narrowed with toInt, so a Long keeps its low 32 bits and a Double
    // truncates toward zero.
    viewModel { (title: String, labelText: String, valueText: String, fieldColor: Number, help: String) -> FormMultilineTextViewModel(title, labelText, valueText, fieldColor.toInt(), help) }
    viewModel { (title: String, labelText: String, valueText: String, help: String) -> FormEmailViewModel(title, labelText, valueText, help) }
    viewModel { HeaderViewModel() }
    viewModel { StaticDataViewModel(get()) }
}
