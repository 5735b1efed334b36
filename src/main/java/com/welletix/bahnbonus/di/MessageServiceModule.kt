/*
 * Registers a Koin module that builds the message service API from a qualified Retrofit client,
 * keeps one instance each of the two notification repositories, and supplies three view models.
 */
package com.welletix.bahnbonus.di

import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.messageService.MessageService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.repos.messageService.pushNotifications.PushNotificationsRepository
import com.welletix.bahnbonus.repos.messageService.usernotifications.UserNotificationsRepository
import com.welletix.bahnbonus.ui.account.CommunicationViewModel
import com.welletix.bahnbonus.ui.pushNotifications.PushNotificationsViewModel
import com.welletix.bahnbonus.ui.usernotifications.UserNotificationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.core.qualifier.named
import org.koin.core.parameter.parametersOf
import retrofit2.Retrofit

val messageServiceModule = module {
    // A factory creates a new MessageService proxy every time one is requested; the Retrofit
    // instance is looked up under the personalizedClient qualifier, with the message service URL
    // passed as a definition parameter.
    factory {
        val qualifier = named("personalizedClient")
        val retrofit =
            get<Retrofit>(qualifier) { parametersOf(BuildConfig.messageServiceUrl.toString()) }
        retrofit.create(MessageService::class.java)
    }

    single {
        // Being a single, the repository is registered as a logout listener only once, when it is
        // first resolved.
        UserNotificationsRepository(get()).also {
            get<SessionProvider>().addLogoutStatusListener(it)
        }
    }
    single {
        PushNotificationsRepository(
            get()
        )
    }

    // Each view model gets its constructor argument by type from the Koin graph.
    viewModel { PushNotificationsViewModel(get()) }
    viewModel { UserNotificationsViewModel(get()) }
    viewModel { CommunicationViewModel(get()) }
}
