/*
 * Binds the CO2 service, repository and view model as factories, so each view model request builds
 * a new repository and service on top of the shared Retrofit definition.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.co2Service.Co2Service
import com.welletix.bahnbonus.repos.co2Service.Co2Repository
import com.welletix.bahnbonus.ui.modularpage.viewmodels.Co2YearBalanceDetailsViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val co2Module = module {
    factory<Co2Service> {
        // Passes the CO2 base URL as a parameter to the personalizedClient Retrofit definition.
        get<Retrofit>(named("personalizedClient")) {
            parametersOf(BuildConfig.co2ServiceUrl.toString())
        }.create(Co2Service::class.java)
    }

    factory {
        Co2Repository(get())
    }

    factory {
        Co2YearBalanceDetailsViewModel(get())
    }
}
