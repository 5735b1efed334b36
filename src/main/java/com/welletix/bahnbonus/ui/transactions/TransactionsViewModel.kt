/*
 * Exposes a paged list of transactions built by the constructor's loadCall, cached in the view
 * model's scope, with year separators inserted. As a lifecycle observer it calls invalidate on the
 * repository each time the owner starts.
 */
package com.welletix.bahnbonus.ui.transactions

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators

import com.welletix.bahnbonus.dataObjects.transactions.TransactionListItem
import com.welletix.bahnbonus.repos.loyalty.transactions.TransactionsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

abstract class TransactionsViewModel(
    private val transactionsRepository: TransactionsRepository,
    private val loadCall: (TransactionsRepository) -> Flow<PagingData<TransactionListItem>>
) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * Runs on each start of the observed owner, including returns to the screen.
     */
    override fun onStart(owner: LifecycleOwner) {
        refreshTransactions()
    }

    /**
     * Has no backing field, so each read builds a new flow and a new LiveData.
     */
    val transactionItems: LiveData<PagingData<TransactionListItem>>
        get() = createTransactionsFlow().asLiveData()

    protected open fun createTransactionsFlow(): Flow<PagingData<TransactionListItem>> {
        return loadCall(transactionsRepository)
            .cachedIn(viewModelScope)
            .map { pagingData ->
                // Insert a date separator between neighbouring items from different years.
                pagingData.insertSeparators { before, after ->
                    if (before != null && after != null && before.date.year != after.date.year) {
                        // The separator holds the later item's date and sits between the two
                        // neighbours.
                        TransactionListItem.DateSeparator(after.date)
                    } else {
                        // No separator at either list end, where a neighbour is null, or within
                        // one year.
                        null
                    }
                }
            }
    }

    protected fun refreshTransactions() {
        transactionsRepository.invalidate()
    }
}
