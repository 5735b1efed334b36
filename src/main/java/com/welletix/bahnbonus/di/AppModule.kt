/*
 * Koin module that registers app-wide objects: a connectivity receiver, a user session scope, and
 * a Coil image loader backed by two caches. It also pulls in the feature modules through includes.
 * Singles are created once on first request; the update manager is a factory.
 */
package com.welletix.bahnbonus.di

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import com.welletix.bahnbonus.controller.ConnectivityReceiver
import com.welletix.bahnbonus.transfer.OkHttpClientBuilder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.io.File

val appModule = module {
    // Declared as a factory, so each injection gets a newly created AppUpdateManager.
    factory<AppUpdateManager> { AppUpdateManagerFactory.create(androidContext()) }
    single {
        ConnectivityReceiver(androidContext().applicationContext)
    }
    single { UserSessionScope() }

    single<ImageLoader> {
       // Koin resolves the DiskCache single below only when this loader is first created, so
       // declaration order does not matter. The HTTP cache holds 10 * 1024 * 1024 = 10,485,760
       // bytes in a directory separate from the image cache.
       ImageLoader.Builder(androidContext())
           .diskCache(get<DiskCache>())
           .okHttpClient(
               OkHttpClientBuilder.createDefaultClient(
                   Cache(File(get<Context>().cacheDir, "http-coil-cache"), 10 * 1024 * 1024)
               )
           )
           .build()
    }

    // The limit is 50 * 1024 * 1024 = 52,428,800 bytes, stored under the cache dir's image_cache
    // folder.
    single<DiskCache> {
        DiskCache.Builder()
        .directory(androidContext().cacheDir.resolve("image_cache"))
        .maxSizeBytes(50 * 1024 * 1024)
        .build()
    }

    includes(
        loyaltyModule,
        benefitsModule,
        messageServiceModule,
        selfServiceModule,
        rewardsModule,
        modularPageModule,
        co2Module
    )
}
