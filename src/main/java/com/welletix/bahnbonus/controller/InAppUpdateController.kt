/*
 * Runs a flexible Google Play in-app update. checkForUpdates registers an install-state listener
 * and then queries update info. If the update is eligible, it records the available version code
 * and starts the update flow through the caller's ActivityResultLauncher. A finished download
 * calls onDownloaded, whether the listener reports it or a later check finds it. completeUpdate
 * asks the manager to install that download. unregisterListener removes the listener stored by the
 * latest call.
 */
package com.welletix.bahnbonus.controller

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.welletix.bahnbonus.persistence.SharedPreferencesDataStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class InAppUpdateController(val onDownloaded: () -> Unit) : KoinComponent {
    private val appUpdateManager: AppUpdateManager by inject()
    private val dataStore: SharedPreferencesDataStore by inject()
    private var registeredListener: InstallStateUpdatedListener? = null

    fun checkForUpdates(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Adapts Play Core's intent-sender callback to the Activity Result API. The request code
        // and options bundle are ignored, so the result comes back through the launcher's own
        // callback.
        val intentSenderForResult = IntentSenderForResultStarter { intent, _, fillInIntent, flagsMask, flagsValues, _, _ ->
            val intentSenderRequest = IntentSenderRequest.Builder(intent)
                .setFillInIntent(fillInIntent)
                .setFlags(flagsValues, flagsMask)
                .build()
            activityResultLauncher.launch(intentSenderRequest)
        }

        // A new listener is registered on every call, replacing the one from the previous call. It
        // is also unregistered when the reported status is INSTALLED, and by unregisterListener.
        val listener = InstallStateUpdatedListener { state: InstallState ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                onDownloaded()
            }
        }
        // Unregistering before storing the new listener keeps at most one listener from this
        // controller registered at a time.
        unregisterListener()
        registeredListener = listener
        appUpdateManager.registerListener(listener)

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable = isUpdateEligible(appUpdateInfo, dataStore.lastInAppUpdateVersion)

            if (isUpdateAvailable) {

                // The version code is stored before the flow starts, so later checks for the same
                // version code fail the eligibility test however the user responds to the prompt.
                dataStore.lastInAppUpdateVersion = appUpdateInfo.availableVersionCode()

                // 91126 is passed as the request code, which the starter above ignores.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    intentSenderForResult,
                    AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE),
                    91126
                )
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                onDownloaded()
            } else if (appUpdateInfo.installStatus() == InstallStatus.INSTALLED) {
                appUpdateManager.unregisterListener(listener)
            }
        }
    }

    /**
     * An update is eligible only if the available version code is above the last one prompted for,
     * Play reports UPDATE_AVAILABLE, staleness is at least 2 days and a flexible update is
     * allowed. For example, availableVersionCode 42 with lastVersion 42 fails, as does staleness
     * 1. A null staleness becomes -1 and also fails.
     */
    private fun isUpdateEligible(appUpdateInfo: AppUpdateInfo, lastVersion: Int): Boolean {
        val isNewVersionAvailable = appUpdateInfo.availableVersionCode() > lastVersion
        val staleness = appUpdateInfo.clientVersionStalenessDays() ?: -1

        Timber.d("New version available: $isNewVersionAvailable")
        Timber.d("Client version staleness days: $staleness")

        return appUpdateInfo.availableVersionCode() > lastVersion
                && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && staleness >= 2
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    /**
     * Does nothing before the first checkForUpdates call, while no listener has been stored.
     */
    fun unregisterListener() {
        registeredListener?.let { appUpdateManager.unregisterListener(it) }
    }

    /**
     * Installs the update whose download onDownloaded reported.
     */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }
}
