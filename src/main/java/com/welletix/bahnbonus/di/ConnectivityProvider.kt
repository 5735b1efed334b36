package com.welletix.bahnbonus.di

import android.content.Context
import android.content.Intent
import com.welletix.bahnbonus.controller.ConnectivityReceiver
import com.welletix.bahnbonus.controller.authorization.SessionProvider
import com.welletix.bahnbonus.model.errors.RemoteError
import com.welletix.bahnbonus.model.errors.ShowStoppingErrorCode
import com.welletix.bahnbonus.model.errors.SpecialErrorCodes
import com.welletix.bahnbonus.model.errors.SpecialStatusCodes
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.welletix.bahnbonus.repos.DataResource
import com.welletix.bahnbonus.repos.EventBus
import com.welletix.bahnbonus.repos.modularPage.ModularPageName
import com.welletix.bahnbonus.repos.modularPage.ModularPageRepository
import com.welletix.bahnbonus.ui.login.LoginIdmErrorActivity
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Class to provide ConnectivityReceiver
 *
 * @param sessionProvider the SessionProvider
 * @param connectivityReceiver the ConnectivityReceiver
 * @param context the Context
 * @param dataStore the SharedPreferencesDataStore
 * @param modularPageRepository the ModularPageRepository
 */
class ConnectivityProvider(
    private val sessionProvider: SessionProvider,
    val connectivityReceiver: ConnectivityReceiver,
    private val context: Context,
    private val dataStore: SharedPreferencesDataStore,
    private val modularPageRepository: ModularPageRepository
) {

    private fun forwardCriticalError(criticalError: RemoteError) {
        Timber.d( "received criticalError error $criticalError")

        // Errors are dropped until a session exists, so this check must stay ahead of the
        // unauthorized check.
        if(!sessionProvider.isLoggedIn) {
            Timber.i("Don't react on error in lastCriticalError because we have no token yet!")
        } else if (SpecialStatusCodes.isUnauthorizedError(criticalError)) {
            // only user is logged in but not unauthorized as result from customerstatus than trigger the logout with sessionprovider
            if(dataStore.isLastKnownUserStateSuccess) {
                Timber.i("trigger logout caused by unauthorized result in service call with current credentials")
                // Logout happens only after a successful user state check; until then unauthorized
                // results are ignored.
                sessionProvider.logOut()
            } else {
                Timber.i("ignore unauthorized error while we didn't checked the customerstatus successful")
            }
        } else if (criticalError is RemoteError.KnownRemoteError) {
            if (ShowStoppingErrorCode.isShowStopping(criticalError)) {
                // Starting an activity from the application context (not an Activity) requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise the start fails.
                context.applicationContext.startActivity(
                    Intent(context.applicationContext, LoginIdmErrorActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else if (SpecialErrorCodes.findByRemoteError(criticalError) ==
                    SpecialErrorCodes.WOB_5) {
                modularPageRepository.reloadPage(ModularPageName.PAGE_DASHBOARD, true)
            }
        } else {
            Timber.i("ignored error $criticalError")
        }
    }

    fun start() {
        //set the initial state regarding connection
        val initiallyConnected = connectivityReceiver.isConnected
        // The initial state is read before the listener is added but emitted asynchronously on the
        // EventBus scope.
        EventBus.scope.launch {
            EventBus.isReady.emit(initiallyConnected)
        }

        //handle Connectivity Broadcast
        connectivityReceiver.addListener(object : ConnectivityReceiver.OnConnectivityListener {

            //remember last known state
            private var connected = connectivityReceiver.isConnected

            override fun onConnectivityLost() {
                // Recording the loss makes the next availability emit loading as true.
                connected = false
                EventBus.scope.launch {
                    // Loading is cleared on loss so no progress state remains while offline.
                    EventBus.isLoading.emit(false)
                    EventBus.isReady.emit(false)
                }
            }

            override fun onConnectivityAvailable() {
                val wasConnected = connected
                connected = true
                EventBus.scope.launch {
                    // Loading is raised only when the last recorded state is disconnected, i.e.
                    // after a loss or when offline at listener creation; this flag is set
                    // back to true on availability.
                    EventBus.isLoading.emit(!wasConnected)
                    EventBus.isReady.emit(true)
                }
            }
        })

        // listen to error bus
        EventBus.scope.launch {
            // Only Error carries a RemoteError; other states are ignored.
            EventBus.resourceState.collect { resource ->
                when(resource) {
                    is DataResource.Error -> {
                        val criticalError = resource.error

                        //only react on error when user is logged in
                        if (criticalError is RemoteError) forwardCriticalError(criticalError)
                    }
                    else -> { /*nothing to do here*/ }
                }
            }
        }

        // listen to session status, to reset error when session expire or logged out
        sessionProvider.addLogoutStatusListener {
            resetLastError()
        }
    }

    private companion object {

        private fun resetLastError() {
            // reset error on session expire or logged out
            // to make sure error popup is not shown again for the root screen after session expire
            EventBus.scope.launch {
                // Empty falls into the collector's else branch, so the cleared error is never
                // forwarded again.
                EventBus.resourceState.emit(DataResource.Empty)
            }
        }
    }

}
