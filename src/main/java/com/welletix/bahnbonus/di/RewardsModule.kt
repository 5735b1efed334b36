/*
 * Registers the rewards feature's dependencies with Koin. It builds a rewards API client from a
 * named Retrofit definition, keeps one shared instance of each repository, and creates view models
 * fresh on every request. Each unnamed get() is resolved by the constructor parameter's type, so
 * every such type must be declared in a loaded module.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.loyalty.loyalty.RewardsService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.repos.ImpersonationRepository
import com.welletix.bahnbonus.repos.rewardsService.CartRepository
import com.welletix.bahnbonus.repos.rewardsService.FilterRepository
import com.welletix.bahnbonus.repos.rewardsService.ProductCategoriesRepository
import com.welletix.bahnbonus.repos.rewardsService.ProductRepository
import com.welletix.bahnbonus.ui.cart.CartViewModel
import com.welletix.bahnbonus.ui.product.ProductCategoryViewModel
import com.welletix.bahnbonus.ui.product.ProductsViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val rewardsModule = module {

    // The personalized Retrofit client is built for the rewards service base URL.
    factory {
        // The URL string is passed as a parameter to the named Retrofit definition. As a factory,
        // this creates a new service on each lookup, but each single below looks it up only once.
        get<Retrofit>(qualifier = named("personalizedClient")) { parametersOf(BuildConfig.rewardsServiceUrl.toString()) }
            .create(RewardsService::class.java)
    }
    single {
        ProductRepository(rewardsService = get())
    }
    single {
        ProductCategoriesRepository(rewardsService = get())
    }
    single {
        FilterRepository()
    }
    single {
        CartRepository(
            get(), get()
        )
    }
    single {
        // The issuer is read from SessionProvider once, when this singleton is first built.
        ImpersonationRepository(idmBaseUrlFlow = get<SessionProvider>().issuer)
    }
    // A factory gives every injection point its own new view model instance.
    factory {
        ProductsViewModel(
            get(),
            get(),
            get(),
        )
    }
    factory {
        ProductCategoryViewModel(
            get(),
            get(),
        )
    }
    factory {
        CartViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
