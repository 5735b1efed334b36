/*
 * Row types for a transaction list, each with a date: a date separator, a transaction with points,
 * title, optional details and an earmarked flag, and a status-runtime end marker.
 */
package com.welletix.bahnbonus.dataObjects.transactions

import java.time.LocalDate

sealed interface TransactionListItem {
    val date: LocalDate

    data class DateSeparator(override val date: LocalDate) : TransactionListItem

    data class TransactionDataObject(
        override val date: LocalDate,
        val points: Int,
        val title: String,
        val details: String?,
        val earmarked: Boolean
    ) : TransactionListItem

    data class StatusRuntimeEndSeparator(override val date: LocalDate) : TransactionListItem
}
