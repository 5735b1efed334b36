/*
 * Registers the app's Koin dependency graph: storage, repositories, authorization helpers, Custom
 * Tabs intents and Retrofit clients. The three module values are chained with `+`, so loading
 * `repositoryModule` also loads `networkModule` and `okhttpModule`. Retrofit factories take their
 * base URL as a runtime parameter. Each call builds a new OkHttp client, but all of them reuse the
 * `Cache` held by the current `UserSessionScope`. Singletons that implement logout listening
 * register with `SessionProvider` when they are first created.
 */
package com.welletix.bahnbonus.di

import android.content.Context
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.api.contentService.ContentService
import com.welletix.bahnbonus.controller.authorization.AuthStateStorage
import com.welletix.bahnbonus.controller.authorization.PendingRevokeManager
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.db.DatabaseFactory
import com.welletix.bahnbonus.db.contentService.NamedTextStorage
import com.welletix.bahnbonus.db.contentService.NamedTextsDataStore
import com.welletix.bahnbonus.db.contentService.StaticDataLocalStorage
import com.welletix.bahnbonus.db.contentService.StaticDataStorage
import com.welletix.bahnbonus.db.local.FileHelper
import com.welletix.bahnbonus.db.local.JsonAssetStorage
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.RequestModifier
import com.welletix.bahnbonus.repos.contentService.StaticDataRepository
import com.welletix.bahnbonus.repos.contentService.TextsRepository
import com.welletix.bahnbonus.repos.digitalCard.DigitalCardRepository
import com.welletix.bahnbonus.repos.local.CountryRepository
import com.welletix.bahnbonus.repos.local.LibraryInfoRepository
import com.welletix.bahnbonus.repos.local.MappedErrorMessageRepository
import com.welletix.bahnbonus.repos.local.NamedTextFallbackRepository
import com.welletix.bahnbonus.repos.selfService.UsernameRepository
import com.welletix.bahnbonus.transfer.OkHttpClientBuilder
import com.welletix.bahnbonus.utils.GsonFactory
import com.welletix.dbux.R
import net.openid.appauth.CustomBrowserSelectorAuthorizationService
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.dsl.onClose
import retrofit2.Retrofit
import java.io.File

private val okhttpModule = module {
    // HTTP cache lives as long as the user session scope
    scope<UserSessionScope> {
        // Each UserSessionScope instance gets one Cache, and a new scope opens a new Cache on the
        // same "http-cache" directory. Closing the scope closes its Cache.
        scoped {
            // The second argument is the cache's maximum size in bytes (10 MiB).
            val cache = Cache(File(get<Context>().cacheDir, "http-cache"), 10485760L)
            val store = get<SharedPreferencesDataStore>()
            // The flag is stored in preferences, so the eviction runs once across scopes and app
            // launches. Because `evictAll` runs before the flag is set, an exception there leaves
            // the flag false and the next scope retries.
            if (!store.isKoinCacheCleared) {
                cache.evictAll()
                store.isKoinCacheCleared = true
            }
            cache
        } onClose { it?.close() }
    }

    // Callers must pass the base URL as parameter 0, or `parameters.get` throws. Being a factory,
    // every lookup builds a new Retrofit and OkHttpClient, while the cache stays shared within the
    // session.
    factory(named("standardAPIClient")) { parameters ->
        buildRetrofit(
            parameters.get<String>(0),
            OkHttpClientBuilder.createStandardClient(get<UserSessionScope>().get<Cache>())
        )
    }
    // Same pattern as above, using the personalized client builder.
    factory(named("personalizedClient")) { parameters ->
        buildRetrofit(
            parameters.get<String>(0),
            OkHttpClientBuilder.createPersonalizedClient(get<UserSessionScope>().get<Cache>())
        )
    }
    // Same pattern again, with the unauthorized client builder. It is used below to fetch the
    // OpenID configuration.
    factory(named("unauthorizedClient")) { parameters ->
        buildRetrofit(
            parameters.get<String>(0),
            OkHttpClientBuilder.createUnauthorizedClient(get<UserSessionScope>().get<Cache>())
        )
    }
}

private val networkModule = module {
    single { SessionProvider(get(), get(), get()) }
    // Retrofit requires the base URL to end with a slash. If the configured auth server URL does
    // not, `build()` fails at resolution time.
    factory { get<Retrofit>(named("unauthorizedClient")) { parametersOf(BuildConfig.authServerBaseUrl.toString()) }.create(SessionProvider.OpenIdConfiguration::class.java) }
    single { AuthStateStorage(androidContext()) }
    single { PendingRevokeManager(androidContext()) }
    factory { CustomBrowserSelectorAuthorizationService(androidContext()) }
    // Each lookup gets a fresh intent built from a fresh builder produced by the factory below.
    factory { get<CustomTabsIntent.Builder>().build() }
    factory {
        CustomTabsIntent.Builder()
            .setColorScheme(1)
            .setShareState(2)
            .setInstantAppsEnabled(false)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(false)
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(androidContext(), R.color.custom_tab_color))
                    .build()
            )
    }
} + okhttpModule

/**
 * The module's dependencies, such as customer and status repositories, are resolved lazily, so a
 * missing binding only fails when that singleton is first requested.
 */
val repositoryModule = module {
    // DB
    single { DatabaseFactory.getDatabase(getContext()) }

    // DataStore / Shared Preferences
    single<NamedTextStorage> { NamedTextsDataStore(getContext().getSharedPreferences("cms-static-texts", Context.MODE_PRIVATE)) }
    single { SharedPreferencesDataStore(PreferenceManager.getDefaultSharedPreferences(getContext())) }
    // The same singleton is bound to both types, so `RequestModifier` users and preference readers
    // share one object.
    single<RequestModifier> { get<SharedPreferencesDataStore>() }

    // Local
    single { FileHelper(getContext()) }
    single { JsonAssetStorage(fileHelper = get()) }
    single<StaticDataStorage> { StaticDataLocalStorage(get()) }
    single { NamedTextFallbackRepository(get()) }
    single { MappedErrorMessageRepository(localStorage = get()) }
    single { LibraryInfoRepository(localStorage = get()) }
    single { CountryRepository(localStorage = get()) }

    // CMS
    single {
        // Koin singles are created lazily, so the repository only starts receiving logout
        // notifications after its first lookup. The `apply` block runs once per singleton, so it
        // never registers twice.
        TextsRepository(
            get<ContentService>(),
            get<NamedTextStorage>(),
            get<NamedTextFallbackRepository>()
        ).apply {
            get<SessionProvider>().addLogoutStatusListener(this)
        }
    }
    // Built through the standard client with the content service URL. As a factory, each
    // resolution creates a new Retrofit instance.
    factory { get<Retrofit>(named("standardAPIClient")) { parametersOf(BuildConfig.contentServiceBaseUrl.toString()) }.create(ContentService::class.java) }
    single { StaticDataRepository(get(), get()) }

    // Customer Profile
    single { UsernameRepository(
        customerRepository = get(), dataStore = get()
    ).apply {
        get<SessionProvider>().addLogoutStatusListener(this)
    }}
    single { DigitalCardRepository(
        statusRepo = get(),
        usernameRepo = get(),
        memberNumberRepo = get()
    ) }

    // Connectivity
    single {
        ConnectivityProvider(
            sessionProvider = get(),
            connectivityReceiver = get(),
            context = get(),
            dataStore = get(),
            modularPageRepository = get()
        )
    }
} + networkModule

/**
 * The `baseUrl` must be a valid URL ending in '/'. Otherwise `Retrofit.Builder` throws
 * `IllegalArgumentException`.
 */
private fun buildRetrofit(baseUrl: String, client: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonFactory.converterFactory)
        .build()

/**
 * Returns the application context rather than the one passed to Koin, so long-lived singletons
 * never keep an Activity alive.
 */
fun Scope.getContext(): Context = androidContext().applicationContext
