/*
 * Retrofit interface for customer loyalty data: transactions, account and points, cards, and
 * program infos. Each suspend call returns a Response, so callers check the HTTP status and body
 * themselves.
 */
package com.welletix.bahnbonus.api.loyalty

import com.welletix.bahnbonus.api.loyalty.cards.Cards
import com.welletix.bahnbonus.api.loyalty.loyalty.Loyalty
import com.welletix.bahnbonus.api.loyalty.programInfos.ProgramInfos
import com.welletix.bahnbonus.api.loyalty.transactions.TransactionPage

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface LoyaltyService {

    /**
     * Null query arguments are left out of the URL, so a call with no arguments sends no filters.
     */
    @GET("v3/customer/transactions")
    suspend fun getTransactions(
        @Query("type") type: String? = null,
        @Query("after") after: String? = null,
        @Query("before") before: String? = null,
    ): Response<TransactionPage>

    @GET("v2/customer/loyalty")
    suspend fun getLoyalty(
        @HeaderMap oAuthHeader: Map<String, String>?
    ): Response<Loyalty>

    /**
     * The default applies only when the argument is omitted: getCards() sends type=BC100, while
     * getCards(null) sends no type.
     */
    @GET("v2/customer/cards")
    suspend fun getCards(
        @Query("type") type: String? = "BC100",
    ): Response<Cards>

    @GET("v2/program-infos")
    suspend fun getProgramInfos(): Response<ProgramInfos>

}
