/*
 * Attaches an OAuth bearer access token to outgoing requests, making at most two attempts per
 * call. Each attempt gets its token from the session provider's callback, which suspendCoroutine
 * and runBlocking turn into a blocking call, and the second attempt passes true as the provider's
 * flag. A 401 on the first attempt causes a retry, while authorization failures become synthetic
 * 401 or 424 JSON responses instead of exceptions. Unauthorized final attempts and token refresh
 * failures are reported to the action tracker, and errors from the tracker are logged and ignored.
 */
package com.welletix.bahnbonus.transfer

import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.controller.tracking.ActionTracker
import com.welletix.bahnbonus.controller.tracking.AuthLogTrackingModelFactory
import com.welletix.bahnbonus.model.errors.SpecialStatusCodes
import java.util.function.Supplier
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

class AddAuthBearerAccessTokenInterceptor(
    private val sessionProviderSupplier: Supplier<SessionProvider>,
    private val actionTrackerSupplier: Supplier<ActionTracker>
) :
    Interceptor {
    /**
     * Both dependencies are fetched from their suppliers on every access rather than captured at
     * construction.
     */
    private val sessionProvider: SessionProvider get() = sessionProviderSupplier.get()
    private val actionTracker: ActionTracker get() = actionTrackerSupplier.get()

    /**
     * Performs the request with the given [token] added to it and tracks an unauthorized response on the final attempt.
     */
    private fun proceedWithToken(
        chain: Interceptor.Chain,
        token: String,
        isFinalAttempt: Boolean,
    ): Response {
        val request = chain.request()
            .newBuilder()
            .header("Authorization", "Bearer $token")
            .build()

        val response = chain.proceed(request)

        // Only the final attempt is tracked, so a first-attempt 401 that leads to a retry is not
        // reported.
        if (SpecialStatusCodes.isUnauthorizedStatus(response.code) && isFinalAttempt) {
            Timber.d("call failed with unauthorized access token")
            track401Error(token, response)
        }

        return response
    }

    private fun handleAuthorizationError(
        e: AuthorizationException,
        request: Request
    ): Response {
        val token = sessionProvider.authState.accessToken

        return when {
            // An ID token validation error or an error of type 2 yields a synthetic 401, which
            // stops the retry loop; any other authorization error yields a 424, which allows one
            // more attempt.
            e == AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR || e.type == 2 -> {
                if (sessionProvider.isLoggedIn) {
                    trackTokenRefreshFailure(token!!, e)
                }

                unauthorizedResponse(request, e)

            }

            else -> failedDependencyResponse(request, e)
        }
    }

    /**
     * Constructs a synthetic unauthorized server response with the request that caused it, this reflects that an outgoing request was made without authorization.
     */
    private fun unauthorizedResponse(request: Request, e: Throwable) = Response.Builder()
        .protocol(Protocol.HTTP_1_1)
        .request(request)
        .body(errorBody(401, e).toResponseBody("application/json".toMediaType()))
        .code(401)
        .message("Synthetic Forbidden - Missing Authentication Header")
        .build()

    /**
     * Constructs a synthetic "failed dependency" server response with the request that caused it, this represents a locally generated error.
     */
    private fun failedDependencyResponse(request: Request, e: Throwable) = Response.Builder()
        .protocol(Protocol.HTTP_1_1)
        .request(request)
        .body(
            errorBody(
                424,
                e
            ).toResponseBody("application/json".toMediaType())
        )
        .code(424)
        .message("Synthetic Failed Dependency")
        .build()

    private fun buildErrorJson(status: Int, e: AuthorizationException): String {
        // The builder starts with a comma so its field follows the status directly; for example,
        // status 424 with no description, type 1, code 3 and error "invalid_grant" gives {
        // "status": 424 ,"errorId": "1:3","errorCode": "invalid_grant" }.
        val errorBuilder = StringBuilder(",\"errorId\": \"")

        val optError = e.error?.let { ",\"errorCode\": \"${it}\"" } ?: ""

        if (e.errorDescription != null) {
            errorBuilder.append(e.errorDescription)
        } else {
            errorBuilder.append(e.type.toString())
            errorBuilder.append(":")
            errorBuilder.append(e.code)
        }

        errorBuilder.append("\"")

        return "{ \"status\": $status ${errorBuilder}${optError} }"
    }

    /**
     * Failures other than authorization errors embed the full stack trace, with its quotes
     * escaped, so it stays inside the JSON string.
     */
    private fun errorBody(status: Int, e: Throwable): String = when {
        e is AuthorizationException -> buildErrorJson(status, e)
        else -> "{ \"status\": $status, \"exception\": \"${e.stackTraceToString().escapeQuotes()}\" }"
    }

    /**
     * Escapes the double quotes in this string that follow a character other than a backslash.
     */
    private fun String.escapeQuotes() = replace(Regex("([^\\\\])\"")) { "${it.groupValues[1]}\\\"" }

    private fun track401Error(usedAccessToken: String, response: Response) {
        // Tracking exceptions are logged and swallowed so that they do not replace the response
        // the interceptor returns.
        try {
            actionTracker.trackAction(
                AuthLogTrackingModelFactory.buildTrack401(
                    usedAccessToken,
                    response.request.url.toUri(),
                    response.headers.getDate("Date")
                )
            )
        } catch (e: Exception) {
            Timber.e(e, "IGNORED track401Error")
        }
    }

    private fun trackTokenRefreshFailure(usedAccessToken: String, e: AuthorizationException) {
        try {
            actionTracker.trackAction(
                AuthLogTrackingModelFactory.buildRefreshFailed(
                    usedAccessToken,
                    e,
                    sessionProvider.dateAge
                )
            )
        } catch (e: Exception) {
            Timber.e(e, "IGNORED trackTokenRefreshFailed")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // callCount is the attempt number: 1 uses the current token, and 2 is the final attempt,
        // which passes true to performAuthStateAction and tracks a 401.
        var callCount = 0
        var shouldRetry: Boolean
        var intermediateResponse: Response
        Timber.v("adding access token for request %s", chain.request().url)

        do {
            callCount++
            shouldRetry = true
            // runBlocking holds the OkHttp thread until the callback resumes the continuation, and
            // runCatching turns an error passed to the callback into a failure result.
            intermediateResponse = runBlocking {
                runCatching {
                    suspendCoroutine<String> { continuation ->
                        sessionProvider.performAuthStateAction(
                            { accessToken, _, e ->
                                if (e == null) {
                                    // A null token is sent as an empty bearer value rather than
                                    // failing the attempt.
                                    continuation.resume(accessToken.orEmpty())
                                } else {
                                    continuation.resumeWithException(e)
                                }
                            },
                            callCount > 1
                        )
                    }
                }
            }.fold(
                onSuccess = { accessToken ->
                    Timber.i("received accessToken")
                    val response = proceedWithToken(chain, accessToken, callCount >= 2)
                    val isUnauthorized = SpecialStatusCodes.isUnauthorizedStatus(response.code)

                    if (isUnauthorized && response.body != null && callCount < 2) {
                        // The first 401 is thrown away for a retry, so its body is closed to
                        // release the connection; the final attempt's response is returned open to
                        // the caller.
                        response.close()
                    }

                    shouldRetry = isUnauthorized
                    response
                },
                onFailure = { e ->
                    Timber.i("received $e")
                    if (e is AuthorizationException) {
                        val response = handleAuthorizationError(e, chain.request())
                        // A synthetic 401 ends the loop, while a 424 lets the loop make a second
                        // attempt if this was the first.
                        shouldRetry = !SpecialStatusCodes.isUnauthorizedStatus(response.code)
                        response
                    } else {
                        // shouldRetry stays set, so other failures are retried
                        failedDependencyResponse(chain.request(), e)
                    }
                }
            )

            Timber.i("call `${chain.request()}` (intermediate: ${intermediateResponse.code}) should retry after $callCount / 2: $shouldRetry")
        } while (shouldRetry && callCount < 2)

        Timber.i("returning ${intermediateResponse.code} for `${chain.request()}`")

        // Trace: a first-attempt 401 followed by a 200 returns the 200; two 401s return the second
        // one, which is tracked; a non-authorization failure on both attempts returns the second
        // 424.
        return intermediateResponse
    }
}
