/*
 * Maps a known remote error to the WOB-5 entry by its errorCode, and returns null for any other or
 * null code.
 */
package com.welletix.bahnbonus.model.errors

import com.welletix.bahnbonus.model.errors.RemoteError.KnownRemoteError

enum class SpecialErrorCodes(val code: String) {
    WOB_5("WOB-5");

    companion object {
        fun findByRemoteError(mappedRemoteError: KnownRemoteError): SpecialErrorCodes? {
            return values().associateBy { it.code }[mappedRemoteError.errorCode]
        }
    }
}
