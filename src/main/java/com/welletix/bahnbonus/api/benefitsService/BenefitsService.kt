/*
 * Declares Retrofit calls for benefit data. Each path is resolved against the base URL of the
 * Retrofit client that builds this interface.
 */
package com.welletix.bahnbonus.api.benefitsService

import com.welletix.bahnbonus.api.benefitsService.benefits.Benefit
import com.welletix.bahnbonus.api.benefitsService.benefits.PocResponse
import com.welletix.bahnbonus.api.benefitsService.statusBenefits.StatusBenefit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface BenefitsService {

    /**
     * This call returns no Response wrapper, so Retrofit throws on a non-2xx status instead of
     * letting the caller inspect the code.
     */
    @PUT("pocResponse")
    suspend fun putPocResponse(@Body pocResponse: PocResponse)

    @GET("status-benefits")
    suspend fun getStatusBenefits(): Response<List<StatusBenefit>>

    /**
     * Retrofit URL-encodes benefitId into the path segment.
     */
    @GET("benefits/{benefitId}")
    suspend fun getBenefit(@Path("benefitId") benefitId: String): Response<Benefit>

}
