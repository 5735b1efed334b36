/*
 * Koin module that wires the benefits feature. Two Retrofit service interfaces are built from the
 * Retrofit definition named "personalizedClient", with the benefits service URL passed in as a
 * parameter. Repositories are singletons that each register with SessionProvider as logout
 * listeners, and view models are factories that take those repositories through type-inferred
 * get() calls.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.benefitsService.BenefitsService
import com.welletix.bahnbonus.api.benefitsService.PartnerService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.db.BahnBonusDb
import com.welletix.bahnbonus.repos.benefitsService.BenefitsRepository
import com.welletix.bahnbonus.repos.benefitsService.StatusBenefitsRepository
import com.welletix.bahnbonus.repos.benefitsService.partners.PartnerRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.ui.benefits.BenefitsViewModel
import com.welletix.bahnbonus.ui.digitalCard.statusBenefits.StatusBenefitViewModel
import com.welletix.bahnbonus.ui.digitalCard.statusBenefits.StatusBenefitsViewModel
import com.welletix.bahnbonus.ui.digitalCard.statusBenefits.statusSharing.StatusSharingViewModel
import com.welletix.bahnbonus.ui.partners.PartnerDetailsViewModel
import com.welletix.bahnbonus.ui.partners.PartnerViewModel
import com.welletix.bahnbonus.ui.pointsOverview.BonusPointsViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val benefitsModule = module {

    // Being a factory, each injection creates a new service proxy; the URL string reaches the
    // named Retrofit definition as a Koin parameter.
    factory { (get<Retrofit>(named("personalizedClient")) { parametersOf(BuildConfig.benefitsServiceUrl.toString()) }).create(BenefitsService::class.java) }

    factory { (get<Retrofit>(named("personalizedClient")) { parametersOf(BuildConfig.benefitsServiceUrl.toString()) }).create(PartnerService::class.java) }

    // Because this is a single, apply runs once, so the shared instance is added as a logout
    // listener only once; a factory would add a listener per creation.
    single { BenefitsRepository(get()).apply { get<SessionProvider>().addLogoutStatusListener(this) } }

    single { StatusRepository(get(), get(), get()).apply { get<SessionProvider>().addLogoutStatusListener(this) } }

    // The DAO is fetched from the BahnBonusDb singleton here instead of being resolved by type.
    single { StatusBenefitsRepository(get(), get<BahnBonusDb>().getStatusBenefitsDao(), get(), get()).apply { get<SessionProvider>().addLogoutStatusListener(this) } }

    single { PartnerRepository(get()).apply { get<SessionProvider>().addLogoutStatusListener(this) } }

    // View models
    factory { BonusPointsViewModel(get()) }
    // Factories give every requester a new view model, while the repositories they receive are the
    // shared singletons above.
    factory { PartnerViewModel(get()) }
    factory { PartnerDetailsViewModel(get(), get()) }
    factory { StatusSharingViewModel(get()) }
    factory { StatusBenefitViewModel(get(), get(), get()) }
    factory { StatusBenefitsViewModel(get(), get()) }
    factory { BenefitsViewModel(get(), get()) }
}
