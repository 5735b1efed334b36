/*
 * Registers the Koin bindings for the self-service feature: a Retrofit-backed SelfService API, the
 * repositories built on it, and the view models that use them. The API comes from the
 * "personalizedClient" Retrofit instance, with the self-service URL passed as a parameter. Two
 * repositories subscribe to logout status when they are created.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.selfService.SelfService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.db.contentService.StaticDataStorage
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.selfService.CommunicationRepository
import com.welletix.bahnbonus.repos.selfService.CustomerFormRepository
import com.welletix.bahnbonus.repos.selfService.CustomerRepository
import com.welletix.bahnbonus.repos.selfService.CustomerStatusRepository
import com.welletix.bahnbonus.ui.CustomerStatusViewModel
import com.welletix.bahnbonus.ui.account.CustomerViewModel
import com.welletix.bahnbonus.ui.account.communication.ChangeMailViewModel
import com.welletix.bahnbonus.ui.account.feedback.FeedbackFormViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val selfServiceModule = module {
    // As a factory, each injection creates a new SelfService proxy.
    factory {
        val retrofit = get<Retrofit>(named("personalizedClient")) { parametersOf(BuildConfig.selfServiceUrl.toString()) }
        retrofit.create(SelfService::class.java)
    }
    single { CustomerRepository (get()) }
    single { CustomerFormRepository(get(),get()) }
    single {
        // Koin creates singles lazily by default, so this listener is added only when the
        // repository is first resolved.
        CustomerStatusRepository(get(),get()).also {
            get<SessionProvider>().addLogoutStatusListener(it)
        }
    }
    single {
        CommunicationRepository(get(),get(),get()).also {
            // This goes through the repository's own sessionProvider property instead of resolving
            // one from the container.
            it.sessionProvider.addLogoutStatusListener(it)
        }
    }
    // Each UserSessionScope gets its own CustomerFormRepository, separate from the root-level
    // single.
    scope<UserSessionScope> {
        scoped { CustomerFormRepository(get(),get()) }
    }
    // Each injection builds a new view model instance.
    factory { CustomerViewModel(get()) }
    factory { CustomerStatusViewModel(get()) }
    factory { FeedbackFormViewModel(get()) }
    factory { ChangeMailViewModel(get()) }
}
