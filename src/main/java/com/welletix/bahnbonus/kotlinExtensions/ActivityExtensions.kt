/*
 * True only when Google Play Services report SUCCESS for this activity; any other result code
 * counts as unavailable and writes a debug log line.
 */
package com.welletix.bahnbonus.kotlinExtensions

import android.app.Activity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import timber.log.Timber

val Activity.isGooglePlayServicesAvailable: Boolean
    get() = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS).also { isAvailable ->
        if (!isAvailable) Timber.d("Error! Could not find Google Play Services")
    }
