/*
 * Recognises show-stopping remote error codes by matching a known error's errorCode against the
 * entries' code strings. The require variant throws when nothing matches.
 */
package com.welletix.bahnbonus.model.errors

import com.welletix.bahnbonus.model.errors.RemoteError.KnownRemoteError

internal enum class ShowStoppingErrorCode(val code: String) {
    IDM_1("IDM-1"),
    IDM_2("IDM-2"),
    IDM_3("IDM-3"),
    IDM_5("IDM-5");

    companion object {
        private val errorCodes = HashSet(listOf(IDM_1, IDM_2, IDM_3, IDM_5))
        fun findByRemoteError(mappedRemoteError: KnownRemoteError): ShowStoppingErrorCode? {
            // Builds the lookup map again on every call. A null or unknown errorCode yields null.
            return values().associateBy { it.code }[mappedRemoteError.errorCode]
        }

        fun requireFromRemoteError(mappedRemoteError: KnownRemoteError): ShowStoppingErrorCode {
            return findByRemoteError(mappedRemoteError) ?: throw IllegalArgumentException("You must provide a ShowStoppingErrorCode!")
        }

        fun isShowStopping(mappedRemoteError: KnownRemoteError): Boolean {
            // errorCodes holds every entry, so this is true exactly when findByRemoteError finds a
            // match.
            return findByRemoteError(mappedRemoteError)?.let {
                errorCodes.contains(it)
            } ?: false
        }
    }
}
