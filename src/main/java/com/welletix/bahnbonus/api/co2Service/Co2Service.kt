/*
 * Retrofit suspend calls for CO2 statistics and topic explanations; both return a raw Response, so
 * callers check success before reading the body.
 */
package com.welletix.bahnbonus.api.co2Service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Co2Service {

    /**
     * startDate and endDate go out exactly as the given strings, with no date formatting here.
     */
    @GET("statistics")
    suspend fun getStatistics(
        @Query("interval") interval: Co2StatisticInterval,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("numberOfComparisons") numberOfComparisons: Int
    ): Response<Co2StatisticsWrapper>

    @GET("explanations/{topic}")
    suspend fun getExplanation(
        @Path("topic") topic: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<Co2ExplanationWrapper>

}
