/*
 * Turns the generic transactions view model into a bonus one: its fetch lambda asks the repository
 * only for BONUS transactions.
 */
package com.welletix.bahnbonus.ui.pointsOverview

import com.welletix.bahnbonus.repos.loyalty.transactions.TransactionType
import com.welletix.bahnbonus.repos.loyalty.transactions.TransactionsRepository
import com.welletix.bahnbonus.ui.transactions.TransactionsViewModel

class BonusTransactionsViewModel(transactionsRepo: TransactionsRepository) :
    TransactionsViewModel(transactionsRepo, { repo ->
        repo.getTransactions(TransactionType.BONUS)
    })
