/*
 * Declares the Retrofit calls for customer self-service: reading customer data and marketing
 * consent, updating that consent, fetching and submitting the feedback form, and checking customer
 * status. Each suspend function returns the raw Response, so callers must check the status code
 * and body themselves.
 */
package com.welletix.bahnbonus.api.selfService

import com.welletix.bahnbonus.api.fillableForms.FillableForm
import com.welletix.bahnbonus.api.fillableForms.send.FillableFormToSend
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

public interface SelfService {
    @GET("customerdata")
    public suspend fun getCustomerData() : Response<Customer>

    @GET ("customer-forms/feedback")
    public suspend fun getFeedbackForm() : Response<FillableForm>

    /**
     * With Response<Unit>, any body in the reply is discarded.
     */
    @POST("customer-forms/feedback/submissions")
    public suspend fun submitFeedback(@Body fillableForm: FillableFormToSend) : Response<Unit>

    @PUT("customerdata/emailmarketing")
    public suspend fun updateEMailMarketing(@Body eMailMarketing: EMailMarketing) : Response<Unit>

    @GET("customerdata/emailmarketing")
    public suspend fun getEMailMarketing(): Response<EMailMarketing>

    /**
     * Response<Void> carries no body, so the HTTP status is the only result; the given headers are
     * added to this request alone.
     */
    @GET("customerdata/customerStatus")
    public suspend fun getCustomerStatus(@HeaderMap headers: Map<String, String>
    ) : Response<Void>
}
