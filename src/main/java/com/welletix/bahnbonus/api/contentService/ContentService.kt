/*
 * Retrofit calls fetching a text map and one static data entry chosen by a remoteLocation path
 * segment.
 */
package com.welletix.bahnbonus.api.contentService

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ContentService {

    @GET("texts")
    suspend fun getTexts(): Response<NamedText>

    @GET("staticdata/{remoteLocation}")
    suspend fun getStaticData(@Path("remoteLocation") remoteLocation: String): Response<StaticData>

}
