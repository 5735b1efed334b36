/*
 * Sends tracking events from Compose code: TrackedScreen reports a screen state with its section,
 * and trackUserAction reports an action tagged with the screen it came from.
 */
package com.welletix.bahnbonus.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.welletix.bahnbonus.controller.tracking.TrackingController
import com.welletix.bahnbonus.controller.tracking.TrackingKey
import com.welletix.bahnbonus.controller.tracking.TrackingModel

@Composable
fun TrackedScreen(screen: String, section: String){

    // Keyed on Unit, so the effect runs when the screen enters composition and not on
    // recomposition; leaving and re-entering sends it again.
    LaunchedEffect(Unit){

        TrackingController.trackState(TrackingModel.Builder(screen).apply {
                add(TrackingKey.AppSections, section) })
    }
}

fun trackUserAction(screen: String, action: String){
    TrackingController.trackAction(TrackingModel.Builder(action).apply {
            add(TrackingKey.UserActionsLocations, screen) })
}
