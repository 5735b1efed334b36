/*
 * Loads only status-type transactions through the shared transactions view model.
 */
package com.welletix.bahnbonus.ui.statusOverview

import com.welletix.bahnbonus.repos.loyalty.transactions.TransactionType
import com.welletix.bahnbonus.repos.loyalty.transactions.TransactionsRepository
import com.welletix.bahnbonus.ui.transactions.TransactionsViewModel

/**
 * The loadCall lambda receives the repository and picks TransactionType.STATUS.
 */
class StatusTransactionsViewModel(transactionsRepo: TransactionsRepository) :
    TransactionsViewModel(transactionsRepo, loadCall = { it.getTransactions(TransactionType.STATUS) })
