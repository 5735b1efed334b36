/*
 * Wires the loyalty feature into Koin dependency injection. The service interface is built from
 * the Retrofit client qualified as "personalizedClient", with the loyalty base URL taken from the
 * build configuration. Repositories are singletons that share that service, and several of them
 * register with SessionProvider for logout notices. View models are factories over those shared
 * repositories.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.loyalty.LoyaltyService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.RequestModifier
import com.welletix.bahnbonus.repos.loyalty.LoyaltyRepository
import com.welletix.bahnbonus.repos.loyalty.cards.CardsRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.BonusPointsRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.MemberNumberRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusPointsRepository
import com.welletix.bahnbonus.repos.loyalty.loyalty.StatusRepository
import com.welletix.bahnbonus.repos.loyalty.programInfos.ProgramInfosRepository
import com.welletix.bahnbonus.repos.loyalty.transactions.TransactionsRepository
import com.welletix.bahnbonus.db.BahnBonusDb
import com.welletix.bahnbonus.ui.digitalCard.statusBenefits.CardsViewModel
import com.welletix.bahnbonus.ui.statusOverview.StatusLevelBorderViewModel
import com.welletix.bahnbonus.ui.statusOverview.StatusPointsViewModel
import com.welletix.bahnbonus.ui.statusOverview.StatusTransactionsViewModel
import com.welletix.bahnbonus.ui.statusOverview.StatusViewModel

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit

val loyaltyModule = module {
    // A factory, so each resolution creates a new service proxy. The URL is passed as a Koin
    // parameter to the qualified Retrofit definition, which chooses the base URL per service.
    factory<LoyaltyService> {
        get<Retrofit>(named("personalizedClient")) {
            parametersOf(BuildConfig.loyaltyServiceUrl.toString())
        }.create(LoyaltyService::class.java)
    }

    single{
        LoyaltyRepository(
            get<LoyaltyService>(),
            get<RequestModifier>()
        )
    }
    // apply registers the new instance as a logout listener at creation time. Because this is a
    // single, registration happens once, the first time the repository is resolved.
    single{
        MemberNumberRepository(
            get<LoyaltyRepository>(),
            get<SharedPreferencesDataStore>()
        ).apply{get<SessionProvider>().addLogoutStatusListener(this)}
    }
    single{
        // get() takes its type from the constructor parameter, here resolving the shared
        // LoyaltyRepository singleton.
        StatusPointsRepository(
            loyaltyRepo = get()
        )
    }
    single{
        BonusPointsRepository(
            loyaltyRepo = get()
        )
    }
    single{
        ProgramInfosRepository(
            get<LoyaltyService>(),
            get<SharedPreferencesDataStore>()
        ).apply{get<SessionProvider>().addLogoutStatusListener(this)}
    }
    single{
        TransactionsRepository(
            get<LoyaltyService>()
        )
    }
    single{
        CardsRepository(
            get<LoyaltyService>(),
            get<StatusRepository>(),
            get<BahnBonusDb>()
        ).apply{get<SessionProvider>().addLogoutStatusListener(this)}
    }

    // Each injection gets a fresh view model, while the repositories behind it stay shared
    // singletons.
    factory{
        CardsViewModel(
            cardsRepository = get()
        )
    }

    factory{
        StatusViewModel(
            get<StatusRepository>()
        )
    }

    factory{ StatusTransactionsViewModel(get<TransactionsRepository>()) }

    factory{ StatusPointsViewModel(get<StatusPointsRepository>()) }

    factory{
        StatusLevelBorderViewModel(
            get<ProgramInfosRepository>()
        )
    }

}
