/*
 * Receives finished tracking models for screen states and user actions.
 */
package com.welletix.bahnbonus.controller.tracking

interface TrackingWorker {
    fun trackState(stateData: TrackingModel)

    fun trackAction(actionData: TrackingModel)
}
