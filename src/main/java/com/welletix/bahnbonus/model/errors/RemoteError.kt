/*
 * Models failed remote calls, each carrying a status code. Known errors also expose an error code,
 * taken either from an ApiError or from a MappedErrorMessage. Unknown and unparsable cases carry
 * only the status. Unmapped errors define equality by status and error code alone, so ApiErrors
 * that differ in other fields still compare equal.
 */
package com.welletix.bahnbonus.model.errors

import com.welletix.bahnbonus.api.ApiError
import com.welletix.bahnbonus.dataObjects.staticdata.MappedErrorMessage

sealed class RemoteError(open val statusCode: Int) : BaseError() {
    abstract class KnownRemoteError(statusCode: Int) : RemoteError(statusCode) {
        abstract val errorCode: String?
    }

    data class UnknownRemoteError(override val statusCode: Int) : RemoteError(statusCode)
    data class UnparsableRemoteError(override val statusCode: Int) : RemoteError(statusCode)
    data class UnmappedRemoteError(override val statusCode: Int, val apiError: ApiError) : KnownRemoteError(statusCode) {
        /**
         * Exposes the ApiError's errorId, not a message text.
         */
        val apiErrorMessage: String? get() = apiError.errorId
        override val errorCode: String? get() = apiError.errorCode

        // Compared by status and error code rather than by the whole ApiError
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UnmappedRemoteError

            if (statusCode != other.statusCode) return false
            if (errorCode != other.errorCode) return false

            return true
        }

        override fun hashCode(): Int {
            // Kept consistent with equals: only statusCode and errorCode feed the hash, and a null
            // code contributes 0.
            var result = statusCode
            result = 31 * result + (errorCode?.hashCode() ?: 0)
            return result
        }
    }
    data class MappedRemoteError(
        override val statusCode: Int,
        val mappedMessage: MappedErrorMessage,
        val errorId: String?
    ) : KnownRemoteError(statusCode) {
        override val errorCode: String? get() = mappedMessage.errorCode
    }
}
