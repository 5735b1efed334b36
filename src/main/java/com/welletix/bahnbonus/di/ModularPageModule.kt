/*
 * Registers the Koin bindings for the modular page feature. They are a web service built from a
 * shared Retrofit instance, four singletons whose constructor arguments Koin resolves by type, and
 * the view model. Two of those singletons subscribe to session logout status when they are first
 * created.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.modularPage.ModularPageService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.persistence.modularPage.ModularPageLocalStorage
import com.welletix.bahnbonus.repos.modularPage.ModularPageRepository
import com.welletix.bahnbonus.repos.modularPage.ModularPageWithDataStoreRepository
import com.welletix.bahnbonus.repos.modularPage.ModularPageWithLocalFallbackRepository
import com.welletix.bahnbonus.ui.modularpage.viewmodels.ModularPageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * With createdAtStart false, singletons are built lazily on first request, so listener
 * registration waits until something resolves them.
 */
val modularPageModule = module(createdAtStart = false) {
    // WebService
    factory {
        // Selects the Retrofit binding named personalizedClient and passes the service URL to it
        // as a parameter.
        val retrofitBuilder = get<Retrofit>(named("personalizedClient")) { parametersOf(BuildConfig.modularPageServiceUrl.toString()) }
        retrofitBuilder.create<ModularPageService>(ModularPageService::class.java)
    }
    // Repositories
    // ModularPage WebService Repository
    single {
        val modularPageRepository = ModularPageRepository(get(), get())
        // Registering inside the single block subscribes the one shared instance exactly once.
        get<SessionProvider>().addLogoutStatusListener(modularPageRepository)
        modularPageRepository
    }
    // ModularPage Local Storage Repository
    single {
        ModularPageLocalStorage(get())
    }
    // ModularPage Repository with Local fallback
    single {
        ModularPageWithLocalFallbackRepository(get(), get())
    }
    // ModularPage DataStore Repository
    single {
        val modularPageWithDataStoreRepository = ModularPageWithDataStoreRepository(get(), get())
        get<SessionProvider>().addLogoutStatusListener(modularPageWithDataStoreRepository)
        modularPageWithDataStoreRepository
    }

    viewModel { ModularPageViewModel(get(), get()) }
}
