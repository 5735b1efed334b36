package com.welletix.bahnbonus.api.modularPage

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/**
 * Defines a basic API service object to request a [KubiModularPage] from the kubi endpoint by the
 * given [pageName].
 */
interface ModularPageService {
    /**
     * Non-2xx replies come back as a Response instead of throwing; check isSuccessful before
     * reading the body.
     */
    @GET("pages/{pageName}")
    suspend fun fetchPage(
        @HeaderMap headers: Map<String, String>,
        @Path("pageName") pageName: String
    ): Response<KubiModularPage>
}
