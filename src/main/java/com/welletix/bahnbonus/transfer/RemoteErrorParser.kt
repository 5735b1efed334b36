/*
 * Turns an unsuccessful Retrofit response into a RemoteError of rising detail. The error is
 * unknown when the body is missing or blank, and unparsable when the body is not ApiError JSON or
 * parses to null. It is unmapped when no stored message matches its errorCode, and mapped
 * otherwise.
 */
package com.welletix.bahnbonus.transfer

import com.google.gson.JsonParseException
import com.welletix.bahnbonus.api.ApiError
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.repos.local.MappedErrorMessageRepository
import com.welletix.bahnbonus.utils.GsonFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response

class RemoteErrorParser : KoinComponent {
    fun parseError(response: Response<*>): RemoteError {
        // string() consumes the error body, so each response can be parsed only once.
        val errorBody = response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: return RemoteError.UnknownRemoteError(response.code())
        val apiError = try {
            GsonFactory.gson.fromJson(errorBody, ApiError::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return RemoteError.UnparsableRemoteError(response.code())

        // The first stored message whose errorCode equals the API's errorCode is used; any later
        // duplicates are ignored.
        val mappedMessage = get<MappedErrorMessageRepository>().getErrorMessages()
            .firstOrNull { it.errorCode == apiError.errorCode }
            ?: return RemoteError.UnmappedRemoteError(response.code(), apiError)
        return RemoteError.MappedRemoteError(response.code(), mappedMessage, apiError.errorId)
    }
}

fun parseRemoteError(response: Response<*>): RemoteError = RemoteErrorParser().parseError(response)
