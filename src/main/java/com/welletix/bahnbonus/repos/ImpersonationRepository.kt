/*
 * Decides whether a URI may be swapped for a session link from a remote service, and reports the
 * outcome as a flow of DataResource. getManipulatedUrl first checks the host against a regex and
 * two fixed hosts, then needs a non-null base URL from the shared StateFlow; if either check
 * fails, it returns the original URI as a single Success. Otherwise it builds a Retrofit client
 * through Koin, posts the URI on the IO dispatcher with retries, and turns leftover exceptions
 * into errors. A wrapper flow then maps every Error, and every null link, to Success with the
 * original URI.
 */
package com.welletix.bahnbonus.repos

import com.welletix.bahnbonus.kotlinExtensions.DefaultRetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.retryWithPolicy
import com.welletix.bahnbonus.kotlinExtensions.toUriOrThrow
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.transfer.parseRemoteError
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import timber.log.Timber

class ImpersonationRepository(private val idmBaseUrlFlow: StateFlow<String?>) : KoinComponent {

    /**
     * Allowed subdomains to perform self-impersonation.
     */
    private val allowedDomainRegex = Regex("(.*\\.)?portal\\.example")

    private val presentationHost = "preview-one.staging.example"
    private val abnHost = "preview-two.staging.example"

    private fun String.withTrailingSlash(): String = buildString {
        append(this@withTrailingSlash)
        if (!this@withTrailingSlash.endsWith('/')) append('/')
    }

    private fun successFlow(uri: URI?) = flowOf(DataResource.Success<URI?>(uri))

    /**
     * matches() must cover the whole host, so "x.portal.example" passes but "evilportal.example"
     * fails; the fixed hosts pass as exact names or dot-prefixed subdomains.
     */
    private fun isAllowedHost(host: String) = when {
        allowedDomainRegex.matches(host) -> true
        else -> host == presentationHost || host.endsWith(".$presentationHost") ||
            host == abnHost || host.endsWith(".$abnHost")
    }

    private fun isAllowedUri(uri: URI): Boolean {
        // Lowercasing keeps the case-sensitive checks from missing mixed-case hosts; a URI without
        // a host is rejected.
        val host = uri.host?.lowercase() ?: return false
        return isAllowedHost(host)
    }

    suspend fun getManipulatedUrl(uri: URI): Flow<DataResource<URI?>> {
        if (!isAllowedUri(uri)) return successFlow(uri)
        val baseUrlString = idmBaseUrlFlow.value?.withTrailingSlash() ?: return successFlow(uri)

        // A new Retrofit instance is resolved from Koin on each call, built with the current base
        // URL.
        val get: Retrofit = get(named("personalizedClient")) { parametersOf(baseUrlString) }
        val remoteCallService = get.create(ImpersonationService::class.java)
        val requestFlow = flow {
            emit(DataResource.Loading)
            val response = remoteCallService.createSessionLink(ImpersonationRequest(uri.toString()))
            val sessionState = response.body()

            // Manipulated uri is optional - default to original on error
            if (!response.isSuccessful) {
                // Non-2xx responses go both downstream and to the global EventBus resource state.
                DataResource.Error(parseRemoteError(response)).also {
                    emit(it)
                    EventBus.instance.resourceState.emit(it)
                }
            } else {
                // A null body or a null sessionLink yields null, which the wrapper later replaces
                // with the original URI.
                val resultUri = try {
                    sessionState?.sessionLink?.toUriOrThrow()
                } catch (ex: Exception) {  // we catch all exceptions in (wrong) api remote calls
                    // The flow ends here, so no Success follows a failed conversion.
                    emit(DataResource.Error(LocalError("can't convert `$sessionState` - $ex")))
                    return@flow
                }
                emit(DataResource.Success<URI?>(resultUri))
            }
        }.retryWithPolicy(
            retryPolicy = DefaultRetryPolicy(),
            value = DataResource.Error(NoInternetError),
            doRetry = true
        ).catch { cause ->
            Timber.e(cause, "RemoteCall went wrong ${cause.cause}")
            // Exceptions that survive the retries are logged and become LocalError, so collectors
            // never receive a thrown exception.
            emit(DataResource.Error(LocalError(cause.toString())))
        }.flowOn(Dispatchers.IO)

        // Because every Error is mapped to Success(uri), collectors of this flow only see
        // Loading-type states or a usable URI.
        val manipulationResultFlow = object : Flow<DataResource<URI?>> {
            override suspend fun collect(collector: FlowCollector<DataResource<URI?>>) {
                requestFlow.collect { dataResource ->
                    val result = when (dataResource) {
                        is DataResource.Success -> DataResource.Success(dataResource.data ?: uri)
                        is DataResource.Error -> DataResource.Success(uri)
                        else -> dataResource.copy()
                    }
                    collector.emit(result)
                }
            }
        }

        return manipulationResultFlow
    }
}
