package com.welletix.bahnbonus.transfer

import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.TrackingController
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Builds OkHttp clients around a given Cache. The standard and unauthorized variants are plain
 * default clients. The personalized one extends the default client through newBuilder and adds
 * AddAuthBearerAccessTokenInterceptor.
 */
object OkHttpClientBuilder : KoinComponent {
    fun createDefaultClient(cache: Cache): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .build()

    fun createStandardClient(cache: Cache): OkHttpClient = createDefaultClient(cache)

    fun createUnauthorizedClient(cache: Cache): OkHttpClient = createDefaultClient(cache)

    fun createPersonalizedClient(cache: Cache): OkHttpClient = createDefaultClient(cache)
        .newBuilder()
        .addInterceptor(AddAuthBearerAccessTokenInterceptor({ get<SessionProvider>() }, { TrackingController }))
        .build()
}
