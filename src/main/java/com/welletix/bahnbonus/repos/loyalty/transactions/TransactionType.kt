/*
 * Transaction kinds, each carrying the string the server's transactions call expects.
 */
package com.welletix.bahnbonus.repos.loyalty.transactions

enum class TransactionType(val apiName: String) {
    BONUS("bonus"),
    STATUS("status")
}
