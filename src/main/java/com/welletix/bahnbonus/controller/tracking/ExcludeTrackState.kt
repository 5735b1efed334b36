package com.welletix.bahnbonus.controller.tracking

/**
 * Does nothing. StateTracker declares no members, so this trackState is not an override.
 */
class ExcludeTrackState : StateTracker {
    fun trackState(builder: TrackingModel.Builder) {
        // Methods that is intended to be empty
    }
}
