/*
 * Detects status 401. isUnauthorizedError returns false for null and for any error that is not a
 * RemoteError.
 */
package com.welletix.bahnbonus.model.errors

class SpecialStatusCodes {
    companion object {
        private const val UNAUTHORIZED = 401
        fun isUnauthorizedStatus(statusCode: Int): Boolean = statusCode == UNAUTHORIZED
        fun isUnauthorizedError(e: BaseError?): Boolean = e is RemoteError && isUnauthorizedStatus(e.statusCode)
    }
}
