/*
 * Retrofit API that posts the request as JSON and returns the raw Response, so callers check the
 * status and body themselves.
 */
package com.welletix.bahnbonus.repos

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ImpersonationService {

    @Headers("Content-Type: application/json")
    @POST("self-impersonation/create-session-link")
    suspend fun createSessionLink(
        @Body redirectUri: ImpersonationRequest
    ): Response<Impersonation>
}
