/*
 * Loads one type of transaction page by page for Paging, using cursor strings from the server as
 * keys. A response counts as a page only if it succeeded and has a body, and its prev and next
 * keys are taken from that body. Any other outcome, including exceptions, becomes an error result
 * instead of being thrown.
 */
package com.welletix.bahnbonus.repos.loyalty.transactions

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.welletix.bahnbonus.api.loyalty.LoyaltyService
import com.welletix.bahnbonus.api.loyalty.transactions.Transaction

import timber.log.Timber

internal class TransactionsPagingSource(
    private val service: LoyaltyService,
    private val transactionType: TransactionType,
) : PagingSource<String, Transaction>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Transaction> {
        return try {
            // The server decides how long a page is, so loadSize is only logged.
            Timber.d("ignored page size ${params.loadSize} on loading transactions")
            // params.key is null on the first load and on every refresh.
            val response = service.getTransactions(transactionType.apiName, params.key)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                LoadResult.Page(
                    data = body.items,
                    prevKey = body.prevKey,
                    nextKey = body.nextKey,
                )
            } else {
                LoadResult.Error(RuntimeException("Negative response from server"))
            }
        } catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh after invalidation restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<String,Transaction>): String? = null
}
