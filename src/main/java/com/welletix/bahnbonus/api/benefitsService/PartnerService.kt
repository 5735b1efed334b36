/*
 * Declares Retrofit calls for partners: the short list, one partner in full, that partner's
 * benefits and the category set. It also covers status sharing, where getStatusSharingForm returns
 * a FillableForm and postStatusSharing sends a FillableFormToSend for the same partner id. The
 * calls that return Response let callers read the status code and error body without an exception.
 */
package com.welletix.bahnbonus.api.benefitsService

import com.welletix.bahnbonus.api.benefitsService.benefits.Benefit
import com.welletix.bahnbonus.api.benefitsService.partners.Partner
import com.welletix.bahnbonus.api.benefitsService.partners.PartnerCategories
import com.welletix.bahnbonus.api.benefitsService.partners.PartnerMin
import com.welletix.bahnbonus.api.fillableForms.FillableForm
import com.welletix.bahnbonus.api.fillableForms.send.FillableFormToSend
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PartnerService {

    @GET("partners")
    suspend fun getPartners(): Response<List<PartnerMin>>

    @GET("partners/{id}")
    suspend fun getPartner(@Path("id") id: String): Response<Partner>

    @GET("partners/{id}/benefits")
    suspend fun getPartnerBenefits(@Path("id") id: String): Response<List<Benefit>>

    @GET("categories")
    suspend fun getCategories(): Response<PartnerCategories>

    /**
     * Response<Unit> reads no body, so success or failure shows only in the status code.
     */
    @POST("partners/{id}/status-sharings")
    suspend fun postStatusSharing(@Path("id") id: String, @Body fillableFormToSend: FillableFormToSend): Response<Unit>

    /**
     * The annotation value partnerId fills the URL placeholder, not the Kotlin parameter name id.
     */
    @GET("partners/{partnerId}/forms/status-sharing")
    suspend fun getStatusSharingForm(@Path("partnerId") id: String): Response<FillableForm>
}
