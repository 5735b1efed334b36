/*
 * Holds a customer's email-marketing data from the self-service API and a locally stored
 * marketing-consent flag, exposing both as StateFlows. Every API call goes through the private
 * request helper. It turns a Retrofit response into a flow of Loading, Success or Error states,
 * retries under a policy and runs on the IO dispatcher. The consent flag is kept in
 * SharedPreferences under a key derived from the current account id. Logout resets both flows, and
 * consent is read at construction, so sessionProvider must already answer then.
 */
package com.welletix.bahnbonus.repos.selfService

import com.welletix.bahnbonus.api.selfService.EMailMarketing
import com.welletix.bahnbonus.api.selfService.SelfService
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.dataObjects.selfService.CustomerEmailMarketingDataObject
import com.welletix.bahnbonus.kotlinExtensions.DefaultRetryPolicy
import com.welletix.bahnbonus.kotlinExtensions.collectSuccessWithInitialLoading
import com.welletix.bahnbonus.kotlinExtensions.retryWithPolicy
import com.welletix.bahnbonus.model.errors.LocalError
import com.welletix.bahnbonus.model.errors.NoInternetError
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.transfer.parseRemoteError

import java.time.LocalDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import retrofit2.Response

import timber.log.Timber

class CommunicationRepository(
    private val selfService: SelfService,
    private val dataStore: SharedPreferencesDataStore,
    val sessionProvider: SessionProvider
) : SessionProvider.LogoutStatusListener {

    private val _mailData: MutableStateFlow<DataResource<CustomerEmailMarketingDataObject?>> =
        MutableStateFlow(DataResource.Empty)
    val mailData: StateFlow<DataResource<CustomerEmailMarketingDataObject?>> =
        _mailData.asStateFlow()

    private val _marketingConsent = MutableStateFlow<Boolean?>(null)
    val marketingConsent: StateFlow<Boolean?> = _marketingConsent.asStateFlow()

    init {
        loadMarketingConsent()
    }
    /**
     * The key is the account id's hashCode written in decimal, so a hash of -42 gives "-42";
     * different ids with equal hashes share one stored flag.
     */
    private fun sessionKey(): String = sessionProvider.getCustomerAccountId().hashCode().toString()

    suspend fun loadMailData() {
        // Each state the request flow emits is collected into _mailData, with the body converted
        // through CustomerEmailMarketingDataObject.from.
        request({ selfService.getEMailMarketing() }) { data ->
            CustomerEmailMarketingDataObject.from(data)
        }.collectSuccessWithInitialLoading(_mailData)
    }

    /**
     * Consent comes from local storage and returns at once, while loadMailData suspends until the
     * request flow finishes.
     */
    suspend fun reloadMailData() {
        // Refresh local marketing consent before calling the API.
        loadMarketingConsent()
        loadMailData()
    }

    fun loadMarketingConsent() {
        _marketingConsent.value = dataStore.isFlagSet(sessionKey())
    }

    /**
     * The returned flow is cold, so no request is sent until a caller collects it; the identity
     * converter keeps the body type as the result.
     */
    suspend fun updateMail(email: String, marketingPermission: Boolean): Flow<DataResource<Unit>> =
        request({
            selfService.updateEMailMarketing(
                EMailMarketing(email = email, isMarketingPermission = marketingPermission)
            )
        }) { it }

    override fun onLogout() {
        clearData()
    }

    fun clearData() {
        _mailData.value = DataResource.Empty
        _marketingConsent.value = null
    }

    suspend fun updateMailMarketing(
        email: String,
        marketingPermission: Boolean
    ): Flow<DataResource<Unit>> = request(
        {
            selfService.updateEMailMarketing(
                EMailMarketing(
                    email = email,
                    isMarketingPermission = marketingPermission
                )
            )
        },
        onSuccess = { it }
    )

    /**
     * Consent is stored per account; declining schedules the push teaser 60 days after today, and
     * accepting removes any scheduled teaser.
     */
    fun saveMarketingConsent(marketingConsent: Boolean) {
        val key = sessionKey().takeUnless { it.isBlank() } ?: return
        dataStore.setFlag(key, marketingConsent)

        if (!marketingConsent) {
            dataStore.setPushTeaserDate(key, LocalDate.now().plusDays(60))
        } else {
            dataStore.clearPushTeaser(key)
        }

        // The StateFlow is updated only after both writes to the data store have been made.
        _marketingConsent.value = marketingConsent
    }

    // Emits Loading, then the converted body or an error; remote errors are also posted to the EventBus.
    private inline fun <T, reified R : Any> request(
        crossinline call: suspend () -> Response<T>,
        retryPolicy: DefaultRetryPolicy = DefaultRetryPolicy(),
        noinline onSuccess: ((T) -> R)? = null
    ): Flow<DataResource<R>> = flow<DataResource<R>> {
        emit(DataResource.Loading)
        // The suspend call runs inside the flow, so every retry triggered downstream issues a
        // fresh request.
        val response = call()
        val body = response.body()
        if (!response.isSuccessful) {
            val error = DataResource.Error(parseRemoteError(response))
            emit(error)
            // The same error goes both to this flow's collector and to the app-wide EventBus.
            EventBus.instance.resourceState.emit(error)
        } else {
            val data = try {
                // With a non-null body and a converter, the converter's result is used; otherwise
                // the raw body is cast to R, and a failing cast or converter ends the flow with a
                // local error and no Success.
                body?.let { onSuccess?.invoke(it) } ?: body as R
            } catch (e: Exception) {
                emit(DataResource.Error(LocalError("can't convert `$body` - $e")))
                return@flow
            }
            emit(DataResource.Success(data))
        }
    }.retryWithPolicy(retryPolicy, DataResource.Error(NoInternetError), true)
        .catch { t ->
            Timber.e(t, "RemoteCall went wrong ${t.cause}")
            // Anything still thrown after retries is logged and emitted as a local error, so
            // collectors get an Error state instead of an exception.
            emit(DataResource.Error(LocalError(t.toString())))
        }
        .flowOn(Dispatchers.IO)
}
