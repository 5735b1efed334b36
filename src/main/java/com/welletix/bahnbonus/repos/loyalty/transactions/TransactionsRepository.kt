/*
 * Turns paged transactions into flows of list items that can be reloaded. Each time the Pager asks
 * its factory for a source, the new source is stored in a shared map under its type. invalidate()
 * invalidates the stored sources, which makes Paging build fresh ones through the factory. It also
 * runs whenever EventBus.isLoading emits true.
 */
package com.welletix.bahnbonus.repos.loyalty.transactions

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map

import com.welletix.bahnbonus.api.loyalty.LoyaltyService
import com.welletix.bahnbonus.api.loyalty.transactions.Transaction
import com.welletix.bahnbonus.dataObjects.transactions.TransactionListItem
import com.welletix.bahnbonus.repos.EventBus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class TransactionsRepository(private val loyaltyService: LoyaltyService){

    /**
     * Holds the most recently created source of each type, so invalidate() reaches every list.
     */
    private val pagingSources = ConcurrentHashMap<TransactionType, TransactionsPagingSource>()
    init {
        // Invalidate the current paging source whenever the event bus flag turns true
        EventBus.scope.launch {
            // collectLatest drops handling of an older value once a newer one arrives, and false
            // values do nothing.
            EventBus.isLoading.collectLatest{
                if (it) {
                    invalidate()
                }
            }
        }
    }

    private fun pagingFlow(
        type: TransactionType,
        pagingSourceFactory: () -> PagingSource<String, Transaction>
    ): Flow<PagingData<TransactionListItem>> {

        // The size settings are only hints, because the paging source does not pass loadSize to
        // the server.
        return Pager(
            config = PagingConfig(
                pageSize = TRANSACTIONS_PAGE_SIZE,
                prefetchDistance = 1,
                initialLoadSize = TRANSACTIONS_INITIAL_LOAD_SIZE,
                enablePlaceholders = false
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow.map { pagingData ->
            pagingData.map {
                // Status lists show the status points and bonus lists show the bonus points, while
                // the other fields are copied unchanged.
                TransactionListItem.TransactionDataObject(
                    it.date,
                    when (type) {
                        TransactionType.STATUS -> it.points.status
                        TransactionType.BONUS -> it.points.bonus
                    },
                    it.description,
                    it.location,
                    it.isCredit
                )
            }
        }
    }

    /**
     * Each type has one map slot, so if two flows of the same type are collected, only the newer
     * source is reached by invalidate().
     */
    fun getTransactions(transactionType: TransactionType) = pagingFlow(transactionType) {
        TransactionsPagingSource(loyaltyService, transactionType).also {
            pagingSources[transactionType] = it
        }
    }

    fun invalidate() {
        pagingSources.values.forEach { it.invalidate() }
    }
}

/**
 * Both sizes are 30, so the first load asks for as many items as each later page.
 */
private const val TRANSACTIONS_PAGE_SIZE = 30

private const val TRANSACTIONS_INITIAL_LOAD_SIZE = 30
