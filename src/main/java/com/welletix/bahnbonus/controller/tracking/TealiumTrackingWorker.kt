/*
 * Sends the app's tracking models to the Tealium SDK, as views for screen states and as events for
 * user actions. Construction first creates the Tealium instance from a config whose environment
 * and log level follow the prod flavor. The init block then moves a legacy Adobe id from shared
 * preferences into Tealium's data layer. The tealium property must stay declared above the init
 * block, because Kotlin runs initializers in declaration order and the migration uses that
 * instance.
 */
package com.welletix.bahnbonus.controller.tracking

import android.app.Application
import android.content.Context
import com.welletix.bahnbonus.BahnBonusApp
import com.tealium.core.Collectors
import com.tealium.core.Dispatchers
import com.tealium.core.Environment
import com.tealium.core.LogLevel
import com.tealium.core.Modules
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.core.collection.App
import com.tealium.core.collection.Connectivity
import com.tealium.core.collection.Device
import com.tealium.core.collection.Tealium
import com.tealium.core.collection.Time
import com.tealium.core.persistence.Expiry
import com.tealium.dispatcher.TealiumEvent
import com.tealium.dispatcher.TealiumView
import com.tealium.lifecycle.Lifecycle
import com.tealium.tagmanagementdispatcher.TagManagement
import com.tealium.tagmanagementdispatcher.sessionCountingEnabled
import com.tealium.tagmanagementdispatcher.tagManagementOverrideUrl

class TealiumTrackingWorker(application: Application) : TrackingWorker {
    private var tealium = Tealium.create(
        "bahnbonus-android", buildConfig(application)
    )

    private fun clearLegacyAdobeId(application: Application) {
        val sharedPreferences = application.getSharedPreferences("APP_MEASUREMENT_CACHE", Context.MODE_PRIVATE)
        // apply writes the removal asynchronously, so the migration does not block construction.
        with(sharedPreferences.edit()) {
            remove(ADOBE_LEGACY_AID_PREF)
            apply()
        }
    }

    private fun getLegacyAdobeId(application: Application): String? {
        val sharedPreferences = application.getSharedPreferences("APP_MEASUREMENT_CACHE", Context.MODE_PRIVATE)
        return sharedPreferences.getString(ADOBE_LEGACY_AID_PREF, null)
    }

    init {
        val legacyAdobeId = getLegacyAdobeId(application)

        // A null or empty stored id skips both the copy and the removal. Only a non-empty id is
        // migrated and then deleted, so later launches do not copy it again.
        if (legacyAdobeId?.isNotEmpty() == true) {
            // Stored with no expiry so the id stays in the data layer after it has been removed
            // from preferences.
            tealium.dataLayer.putString("adobe_legacy_id", legacyAdobeId, Expiry.FOREVER)

            clearLegacyAdobeId(application)
        }
    }

    private fun buildConfig(application: Application) = TealiumConfig(
        application,
        TEALIUM_ACCOUNT,
        TEALIUM_PROFILE,
        getEnvironment(),
        collectors = mutableSetOf(
            Collectors.Tealium,
            Collectors.Time,
            Collectors.App,
            Collectors.Device,
            Collectors.Connectivity
        ),
        dispatchers = mutableSetOf(Dispatchers.TagManagement),
        modules = mutableSetOf(Modules.Lifecycle)
    ).apply {
            // Session counting is switched off, and both override settings point at the same tag
            // management location.
            sessionCountingEnabled = false
            overrideLibrarySettingsUrl = "https://tags.example/tms/your-profile/mobile.html"
            tagManagementOverrideUrl = "https://tags.example/tms/your-profile/mobile.html"
            logLevel = getLogLevel()
        }

    private fun getEnvironment() = if (BahnBonusApp.isProdFlavor()) {
        Environment.PROD
    } else {
        Environment.DEV
    }

    private fun getLogLevel() = if (BahnBonusApp.isProdFlavor()) {
        LogLevel.PROD
    } else {
        LogLevel.DEV
    }

    companion object {
        private const val TEALIUM_ACCOUNT = "your-account"
        private const val TEALIUM_PROFILE = "your-profile"
        private const val ADOBE_LEGACY_AID_PREF = "ADOBEMOBILE_STOREDDEFAULTS_AID"
    }

    /**
     * The model's name becomes the view name, and its string fields become the view data.
     */
    override fun trackState(stateData: TrackingModel) {
        val view = TealiumView(stateData.name, stateData.fields)
        tealium.track(view)
    }

    override fun trackAction(actionData: TrackingModel) {
        val event = TealiumEvent(actionData.name, actionData.fields)
        tealium.track(event)
    }
}
