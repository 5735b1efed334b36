/*
 * Manages an OpenID Connect session on top of AppAuth: it fetches the provider's discovery
 * document, builds the authorization request and intent, exchanges codes for tokens, refreshes
 * tokens before actions and ends the server session on logout. Token state lives in
 * AuthStateStorage, while the discovery result and the built request are cached in authConfig and
 * authRequest, which initAuthService clears on construction and after every logOut. Logout deletes
 * stored state, notifies registered listeners and then rebuilds the AppAuth service. A refresh
 * token whose revocation has not yet succeeded is kept by PendingRevokeManager and retried each
 * time initAuthService runs.
 */
package com.welletix.bahnbonus.controller.authorization

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.welletix.bahnbonus.BahnBonusApp
import com.welletix.bahnbonus.BuildConfig
import com.welletix.bahnbonus.kotlinExtensions.toUri
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceDiscovery
import net.openid.appauth.CustomBrowserSelectorAuthorizationService
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.ResponseBody
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import timber.log.Timber
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The constructor takes the storage, the pending-revoke store and the discovery API; the AppAuth
 * service, CustomTabsIntent and Retrofit clients are obtained from Koin through get() when needed.
 */
class SessionProvider internal constructor(
    private val authStateStorage: AuthStateStorage,
    private val pendingRevokeManager: PendingRevokeManager,
    private val openIdConfiguration: OpenIdConfiguration,
) : KoinComponent {

    /**
     * Replaced on every initAuthService call after the previous instance is disposed, so a
     * reference held elsewhere can point at a disposed service.
     */
    private lateinit var authService: AuthorizationService
    /**
     * Both caches start null and are reset by initAuthService; authConfig is filled by a
     * successful discovery fetch and authRequest is built lazily from it in ensureAuthRequest.
     */
    private var authRequest: AuthorizationRequest? = null
    private var authConfig: AuthorizationServiceConfiguration? = null

    /**
     * Taken from the Date header of the last discovery response; dateAge is how far that server
     * time lay behind the device clock on arrival, e.g. a header of 12:00:00 read at 12:00:05
     * device time gives 5 seconds, and a server clock ahead of the device gives a negative
     * duration.
     */
    var responseDate: Date? = null
        private set
    var dateAge: Duration? = null
        private set

    fun interface LogoutStatusListener {
        fun onLogout()
    }

    /**
     * ConcurrentLinkedQueue lets propagateLogout iterate while listeners are added or removed
     * without a ConcurrentModificationException; duplicates are kept, so a listener added twice is
     * called twice.
     */
    private val logoutListeners: MutableCollection<LogoutStatusListener> = ConcurrentLinkedQueue()

    /**
     * Holds the issuer claim of the last successful discovery document, or null when it had none;
     * it is updated from the background fetch.
     */
    private val _issuer = MutableStateFlow<String?>(null)
    val issuer: StateFlow<String?> = _issuer.asStateFlow()

    /**
     * Construction starts the discovery fetch and the pending-revoke check, both of which finish
     * asynchronously.
     */
    init {
        initAuthService()
    }

    // reads the customer account id from the payload of the access token
    fun getCustomerAccountId(): String {
        var kkId = ""
        try {
            val accessToken = authStateStorage.getState().accessToken
            // A JWT has the form header.payload.signature, so index 1 is the base64url payload; a
            // token without dots throws here, and a null token gives an empty payload that
            // JSONObject rejects, both ending in the catch block.
            val payload = accessToken?.split(".")?.get(1) ?: ""
            val payloadJson = String(Base64.getUrlDecoder().decode(payload))
            // get throws if the claim is missing and the cast throws if it is not a string, which
            // the catch block also handles.
            kkId = JSONObject(payloadJson).get("kundenkontoid") as String
        } catch (e: Exception) {
            Timber.d("Could not parse kkId from access token. This usually happens on first app start: ${e.message}")
            // On any failure the result depends on the build: non-production builds return the raw
            // access token, or an empty string when there is none, while production builds return
            // a fixed value.
            if (BahnBonusApp.isNotProdRelease()) {
                kkId = authStateStorage.getState().accessToken.orEmpty()
            } else {
                kkId = "4711"
            }

        }
        return kkId
    }

    private fun doNothing() {
    }

    /**
     * The given listener fires once the revoke attempt finishes, successful or not, or at once
     * when there is no refresh token; the refresh token has to be read before logOut deletes the
     * stored state, and logOut does not wait for the network call.
     */
    fun interactiveLogOut(
        additionalOneTimeLister: LogoutStatusListener = LogoutStatusListener { doNothing() }
    ) {
        Timber.i("logout triggered")
        authState.refreshToken?.let { revokeToken(it, object : EndSessionCallback{
            override fun onEndSessionSuccess() = additionalOneTimeLister.onLogout()
            override fun onEndSessionFailure() = additionalOneTimeLister.onLogout()
        }) } ?: additionalOneTimeLister.onLogout()
        logOut()
    }

    val authState: AuthState
        get() = authStateStorage.getState()

    val isLoggedIn: Boolean
        get() = authState.isAuthorized

    /**
     * Clears the session locally without contacting the server: the push token is dropped, stored
     * state removed, listeners told and the AppAuth service rebuilt.
     */
    fun logOut() {
        Timber.i("logOut triggered")
        try {
            // Firebase.messaging throws IllegalStateException when no default Firebase app exists;
            // logout carries on regardless.
            Firebase.messaging.deleteToken()
        } catch (e: java.lang.IllegalStateException) {
            Timber.w("Could not delete token from Firebase. Maybe Firebase is not initialized or not available for this flavour: ${e.message}")

        }
        // Listeners run only after the stored state is gone, so isLoggedIn already reads false
        // inside onLogout().
        authStateStorage.delete()
        propagateLogout()
        // Rebuilding drops the cached configuration and request, so the next login fetches
        // discovery again, and it retries any pending revoke.
        initAuthService()
    }

    /**
     * Setting needsTokenRefresh to true makes AppAuth refresh even when the access token has not
     * expired; the state is saved before the action runs because a refresh updates the tokens
     * inside the stored AuthState.
     */
    fun performAuthStateAction(action: AuthState.AuthStateAction, needsTokenRefresh: Boolean) {
        authState.setNeedsTokenRefresh(needsTokenRefresh)
        authState.performActionWithFreshTokens(authService) { accessToken, idToken, e ->
            authStateStorage.save()
            action.execute(
                accessToken,
                idToken,
                e
            )
        }
    }

    fun performTokenRequest(callback: AuthCallback<String?, AuthorizationException?>) {
        // Requires a completed authorization applied via applyAuthorizationResponse; without one
        // the !! throws NullPointerException.
        val lastAuthState = authState.lastAuthorizationResponse!!
        val tokenRequest: TokenRequest = lastAuthState.createTokenExchangeRequest()
        authService.performTokenRequest(
            tokenRequest
        ) { response: TokenResponse?, ex: AuthorizationException? ->
            if (response == null || ex != null) {
                Timber.e(ex, "runTokenRequest(): error obtaining token")
                callback.onError(ex)
                return@performTokenRequest
            }
            authStateStorage.applyTokenResponse(response, ex)
            Timber.i("runTokenRequest(): success obtaining token")
            callback.onSuccess(response.accessToken)
        }
    }

    interface AuthCallback<T, E> {
        fun onSuccess(result: T)
        /**
         * The default null lets callers report failure without details, as the discovery callbacks
         * do with Unit.
         */
        fun onError(error: E? = null)
    }

    /**
     * Listeners run on the calling thread in the order they were added.
     */
    @Synchronized
    fun propagateLogout() {
        Timber.i("called propagateLogoutToLogoutStatusListeners")
        for (l in logoutListeners) {
            Timber.i("Event propagated: %s#onLogout()", l.javaClass.canonicalName)
            l.onLogout()
        }
    }

    @Synchronized
    fun initAuthService() {
        // On the first call, from init, the field is not yet set, so there is nothing to dispose.
        if (this::authService.isInitialized) {
            authService.dispose()
        }
        authService = get<CustomBrowserSelectorAuthorizationService>()
        authRequest = null
        authConfig = null
        buildAuthorizationConfigurationOnInit()
        revokePendingToken(null)
    }

    @Synchronized
    fun removeLogoutStatusListener(l: LogoutStatusListener) {
        Timber.i("Event listener removed: LogoutStatusListener: %s", l.javaClass.canonicalName)
        logoutListeners.remove(l)
    }

    fun revokePendingToken(callback: EndSessionCallback? = null) {
        Timber.v("Checking if need to revoke...")
        val token = pendingRevokeManager.readState()
        // revokeToken gets no callback here, so the pending entry is removed only later, by a
        // success or 4xx response inside revokeToken.
        if (!token.isNullOrEmpty()) {
            Timber.v("Need to revoke token")
            revokeToken(token, null)
        } else {
            Timber.v("No need to revoke token")
        }
        // The callback fires as soon as the check has started, not when the server answers, so
        // success here does not mean the token was revoked.
        if (callback != null) {
            callback.onEndSessionSuccess()
        }
    }

    fun applyAuthorizationResponse(
        authorizationResponse: AuthorizationResponse?,
        ex: AuthorizationException?
    ) {
        authStateStorage.applyAuthorizationResponse(authorizationResponse, ex)
    }

    @Synchronized
    fun addLogoutStatusListener(l: LogoutStatusListener) {
        Timber.i("Event listener added: LogoutStatusListener: %s", l.javaClass.canonicalName)
        logoutListeners.add(l)
    }

    /**
     * With a cached configuration the request is delivered synchronously on the calling thread;
     * otherwise discovery runs first and the callback is invoked later from a background
     * dispatcher.
     */
    fun requestAuthRequest(callback: AuthCallback<AuthorizationRequest, Unit>) {
        val req = ensureAuthRequest()
        if (req != null) {
            callback.onSuccess(req)
            return
        }

        fetchConfigurationFromDiscoveryEndpoint(object :
            AuthCallback<AuthorizationServiceConfiguration, Unit> {
            override fun onSuccess(result: AuthorizationServiceConfiguration) {
                // authConfig has to be set here because fetchConfigurationFromDiscoveryEndpoint
                // assigns it only after this callback returns, and ensureAuthRequest needs it to
                // build the request.
                authConfig = result
                val authRequest = ensureAuthRequest()
                if (authRequest != null) {
                    callback.onSuccess(authRequest)
                }
            }

            override fun onError(error: Unit?) {
                Timber.d("Failed to fetch configuration")
                callback.onError(null)
            }
        })
    }

    /**
     * Wraps the request in an Intent that shows the login page in a custom tab; the caller
     * launches it.
     */
    fun createAuthorizationIntent(authorizationRequest: AuthorizationRequest): Intent {
        return authService.getAuthorizationRequestIntent(
            authorizationRequest,
            get<CustomTabsIntent>()
        )
    }

    /**
     * Posts the client ID and refresh token form-encoded to the logout path, resolved against the
     * base URL chosen in revokeToken.
     */
    private interface OpenIdEndSessionInterface {
        @FormUrlEncoded
        @POST("protocol/openid-connect/logout")
        suspend fun endSession(
            @Field("client_id") clientId: String,
            @Field("refresh_token") refresh_token: String
        ): retrofit2.Response<ResponseBody>
    }

    interface EndSessionCallback {
        fun onEndSessionSuccess()
        fun onEndSessionFailure()
    }

    /**
     * The token is recorded as pending before any network call, so a failure or crash leaves it
     * for revokePendingToken to retry; since only one pending token is stored, a different one
     * already pending gets a single attempt without callback before being overwritten.
     */
    private fun revokeToken(token: String, callback: EndSessionCallback?) {
        Timber.v("Trying to revoke token...")
        val existingPendingToken = pendingRevokeManager.readState()
        if (existingPendingToken != token) {
            if (existingPendingToken?.isNotBlank() == true) {
                Timber.w("there is another pending token revoke, retry once, then omit")
                revokeToken(existingPendingToken, null)
            }
            pendingRevokeManager.writeState(token)
        }

        // Exceptions in the coroutine, such as network errors from endSession, reach this handler
        // and are reported as failure while the token stays pending.
        CoroutineScope(Dispatchers.IO).launch( CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            callback?.onEndSessionFailure()
        }) {
            if (authConfig?.endSessionEndpoint == null) {
                // Without any configuration, discovery runs and revokeToken starts over on
                // success; with a configuration lacking an end-session endpoint, the attempt fails
                // at once and the token stays pending.
                if (authConfig == null) {
                    Timber.d("unknown authConfig")
                    fetchConfigurationFromDiscoveryEndpoint(object :
                        AuthCallback<AuthorizationServiceConfiguration, Unit> {
                        override fun onSuccess(result: AuthorizationServiceConfiguration) {
                            revokeToken(token, callback)
                        }

                        override fun onError(error: Unit?) {
                            callback?.onEndSessionFailure()
                        }

                    })
                    return@launch
                }
                Timber.d("unknown endSessionEndpoint `" + authConfig?.endSessionEndpoint + "`")
                callback?.onEndSessionFailure()
                return@launch
            }

            val endSessionEndpoint = authConfig?.endSessionEndpoint.toString()
            // Stripping the path gives the base URL Retrofit needs: an endpoint of
            // <base>protocol/openid-connect/logout yields <base>, against which the interface path
            // resolves back to the full endpoint.
            val rtkURL =
                endSessionEndpoint.replace("protocol/openid-connect/logout", "")
            val oies = get<Retrofit>(named("unauthorizedClient")) {
                parametersOf(rtkURL)
            }.create(OpenIdEndSessionInterface::class.java)
            // Falls back to the same client ID used in buildAuthorizationRequest when no request
            // has been built since the last reset.
            val clientId = authRequest?.clientId ?: "fe_bb_app"
            val response = oies.endSession(clientId, token)

            if (response.isSuccessful) {
                callback?.onEndSessionSuccess()
                Timber.i("Token revoked!")
                // The entry is deleted only if it still holds this token, so a newer token written
                // meanwhile stays pending.
                if (pendingRevokeManager.readState() == token) {
                    pendingRevokeManager.delete()
                }
            } else {
                Timber.d(response.message())

                val code = response.code()
                // Client errors in 400..499 are treated as final and the pending entry is dropped;
                // any other code keeps it for the next revokePendingToken, e.g. 400 is not retried
                // while 503 is.
                if (code in 400..499) {
                    Timber.i("Token not revoked, not saving pending operation for unrecoverable error code $code")
                    if (pendingRevokeManager.readState() == token) {
                        pendingRevokeManager.delete()
                    }
                } else {
                    Timber.i("Token not revoked, saved as pending operation for recoverable retry")
                }

                callback?.onEndSessionFailure()
            }
        }
    }

    interface OpenIdConfiguration {
        @GET(".well-known/openid-configuration")
        suspend fun getConfiguration(): retrofit2.Response<ResponseBody>
    }

    private fun applyResponseDate(responseDate: Date?) {
        this.responseDate = responseDate
        if (responseDate != null) {
            this.dateAge = Duration.between(responseDate.toInstant(), Instant.now())
        }
    }

    private fun buildAuthorizationRequest(
        authServiceConfiguration: AuthorizationServiceConfiguration
    ) {
        // Redirect URI, scopes and extra locale parameters come from BuildConfig, so they can
        // differ per build.
        val redirectUri: Uri = BuildConfig.AUTH_REDIRECT_URL.toUri()
        val authRequestBuilder = AuthorizationRequest.Builder(
            authServiceConfiguration,  // the authorization service configuration
            "fe_bb_app",  // the client ID, typically pre-registered and static
            ResponseTypeValues.CODE,  // the response_type value: we want a code
            redirectUri
        )
        authRequestBuilder.setScopes(BuildConfig.scopes)
        authRequestBuilder.setAdditionalParameters(BuildConfig.kcLocaleParams)
        authRequest = authRequestBuilder.build()
    }


    /**
     * Only warms the cache: the fetch itself stores authConfig on success, so both callbacks are
     * empty.
     */
    private fun buildAuthorizationConfigurationOnInit() {
        fetchConfigurationFromDiscoveryEndpoint(object :
            AuthCallback<AuthorizationServiceConfiguration, Unit> {
            override fun onSuccess(result: AuthorizationServiceConfiguration) {
                // do nothing here, we just want to fetch the configuration and cache it
            }

            override fun onError(error: Unit?) {
                // do nothing here, we just want to fetch the configuration
            }
        })
    }

    private fun fetchConfigurationFromDiscoveryEndpoint(
        callback: AuthCallback<AuthorizationServiceConfiguration, Unit>
    ) {
        Timber.i("connecting for discovery %s", BuildConfig.authServerBaseUrl)

        // A new unstructured scope on Dispatchers.Default, so the fetch is tied to no lifecycle
        // and callbacks run off the main thread.
        CoroutineScope(Dispatchers.Default).launch( CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            callback.onError(null)
        }) {
            val discoveryResponse = openIdConfiguration.getConfiguration()
            // The Date header is read even when the response is an error.
            applyResponseDate(discoveryResponse.headers().getDate("Date"))
            val remoteBody = discoveryResponse.body()
            if (discoveryResponse.isSuccessful && remoteBody != null) {
                val discoveryDoc = JSONObject(remoteBody.string())
                // runCatching turns a missing or non-string issuer into null instead of aborting
                // discovery.
                _issuer.value = runCatching { discoveryDoc.getString("issuer") }.getOrNull()
                val config =
                    AuthorizationServiceConfiguration(
                        AuthorizationServiceDiscovery(
                            discoveryDoc
                        )
                    )
                // The callback runs before authConfig is assigned, so callbacks that need the
                // configuration must use the result argument.
                callback.onSuccess(config)
                authConfig = config
            } else {
                Timber.d(discoveryResponse.message())
                callback.onError(null)
            }
        }
    }

    /**
     * Builds the request once per cached configuration and returns null while discovery has not
     * yet succeeded.
     */
    private fun ensureAuthRequest(): AuthorizationRequest? {
        if (authRequest == null) {
            authConfig?.let {
                buildAuthorizationRequest(
                    it
                )
            }
        }
        return authRequest
    }
}
